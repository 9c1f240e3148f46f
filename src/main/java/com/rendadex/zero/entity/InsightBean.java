/*
 * Post summary: author, title, text, cover, like count and praised flag, with int state and type
 * codes, an auth flag and a release time.
 */
package com.rendadex.zero.entity;

public class InsightBean {
    public String avatarImagePath;
    public String nickName;
    public String title;
    public String id;
    public String coverPictureUrl;
    public String text;
    public int likes;//点赞数
    public int state;//状态（1有效；0无效）
    public int type;//类型（1文本，2图文，3视频）
    public boolean isPraised;//点赞状态
    public boolean isAuth;//是否认证
    public String releaseTime;//发布时间
    public String uId;
}
