package com.rendadex.zero.entity;

/**
 * One popup entry; orderNum is text, so numeric ordering needs parsing first.
 */
public class TypePopBean {

    /**
     * id : 123123
     * orderNum : 1123
     * type : goMd
      * value : 恢复头像路手机抬头
     */

    public String id;
    public String orderNum;
    public String type;
    public String value;
}
