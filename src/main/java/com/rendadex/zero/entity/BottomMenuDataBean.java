/*
 * Menu item text with an optional color and size; constructors that leave these out keep both ints
 * at 0.
 */
package com.rendadex.zero.entity;

public class BottomMenuDataBean {

    public String msg;
    public int color;
    public int size;


    public BottomMenuDataBean(String msg){
        this.msg = msg;
    }

    public BottomMenuDataBean(String msg,int color){
        this.msg = msg;
        this.color = color;
    }

    public BottomMenuDataBean(String msg,int color,int size){
        this.msg = msg;
        this.color = color;
        this.size = size;
    }

}
