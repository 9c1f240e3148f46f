/*
 * One result entry: a type code kept as a String, a product id, a title and an image string.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class IxlelixResultBean implements Serializable {

    public String type; //1:车系列表,2:车型列表
    public String productId;
    public String title;
    public String contentImages;
}
