/*
 * One share dialog option made of an int url, a text and an int type.
 */
package com.rendadex.zero.entity;

/**
 * des:分享弹窗
 */

public class ShareDialogBean {

    public int url;
    public String text;
    public int type;

    /**
     * Leaves url and type at 0 and text null.
     */
    public ShareDialogBean(){

    }

    /**
     * Arguments go in the order url, text, type.
     */
    public ShareDialogBean(int url ,String text,int type){
        this.url=url;
        this.text=text;
        this.type=type;
    }

}
