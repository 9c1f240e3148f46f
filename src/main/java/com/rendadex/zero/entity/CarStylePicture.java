/*
 * Serializable picture entry for the large-image viewer, with a url that has accessors and a
 * public originalPictureUrl field.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 * 大图浏览的图片
 */
public class CarStylePicture implements Serializable {
    private String url;
    public String originalPictureUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
