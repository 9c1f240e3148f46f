package com.rendadex.zero.entity;

/**
 * Each background carries a full link and a thumbnail link, keyed by id.
 */
public class ReleaseTextBgBean {

    public String id;
    public String baseMapUrl;
    public String baseMapThumbnailUrl;
}
