package com.rendadex.zero.entity;

/**
 * Unlike ReleaseSuccessBean, this carries no cover image, nickname or text.
 */
public class ShareCircleBean {

    /**
     * id : 圈子Id
     * title : string
     * shareUrl : 分享链接
     */

    public String id;
    public String title;
    public String shareUrl;
}
