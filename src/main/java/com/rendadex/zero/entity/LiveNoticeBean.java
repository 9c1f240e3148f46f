/*
 * Notice entry holding an id, an image and a title.
 */
package com.rendadex.zero.entity;

public class LiveNoticeBean {
    public String id;
    public String image;
    public String title;
}
