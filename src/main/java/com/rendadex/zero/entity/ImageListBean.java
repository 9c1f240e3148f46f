/*
 * Serializable image entry of a release: thumbnail or video cover URL, id, int type and release
 * time.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class ImageListBean implements Serializable {
    public String thumbnailUrl;//缩略图链接（移动）
    public String coverPictureUrl;//封面链接（特指视频文章）
    public String id;//id
    public int type;//类型（1:文本；2图文；3视频）
    public String releaseTime;//发布时间

}
