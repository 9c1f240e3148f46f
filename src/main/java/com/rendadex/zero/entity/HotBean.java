/*
 * Hot post summary: author, title, content, cover image, type string, like count and a praised
 * flag.
 */
package com.rendadex.zero.entity;

public class HotBean {
    public String avatarImagePath;
    public String nickName;
    public String title;
    public String content;
    public String uId;
    public String id;
    public String coverPictureUrl;
    public String type;
    public int likes;//点赞数
    public boolean isPraised;
}
