/*
 * Pairs a name with an int image value; the empty constructor leaves name null and image 0.
 */
package com.rendadex.zero.entity;

public class EditPicBean {
    public String name;
    public int image;
    public EditPicBean(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public EditPicBean() {
    }
}
