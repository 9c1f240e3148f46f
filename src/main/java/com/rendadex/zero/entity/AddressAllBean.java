/*
 * One node of a province, city and district tree. It has an id, a display label, and the next
 * level down as children of the same type, so the tree can nest to any depth.
 */
package com.rendadex.zero.entity;

import java.util.List;

/**
 * 省市区地址(assets/address.json),children为下一级
 */
public class AddressAllBean {

    private String id;
    private String label;
    private List<AddressAllBean> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<AddressAllBean> getChildren() {
        return children;
    }

    public void setChildren(List<AddressAllBean> children) {
        this.children = children;
    }

    //选择器显示的文字
    @Override
    public String toString() {
        return label;
    }
}
