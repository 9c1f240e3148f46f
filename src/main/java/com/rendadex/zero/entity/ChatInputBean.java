/*
 * Chat input option that pairs an int image value with a name.
 */
package com.rendadex.zero.entity;

public class ChatInputBean {

    public int image;

    public String name;

    public ChatInputBean(int image, String name){
        this.image = image;
        this.name = name;
    }

    public ChatInputBean(){

    }

}
