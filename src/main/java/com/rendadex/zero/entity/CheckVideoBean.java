/*
 * Video option that pairs an int image value with a name, in the same shape as ChatInputBean.
 */
package com.rendadex.zero.entity;

public class CheckVideoBean {

    public int image;

    public String name;

    public CheckVideoBean(int image, String name){
        this.image = image;
        this.name = name;
    }

    public CheckVideoBean(){

    }
}
