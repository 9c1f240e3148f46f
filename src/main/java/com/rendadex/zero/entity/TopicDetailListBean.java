package com.rendadex.zero.entity;

/**
 * 话题详情
 */

public class TopicDetailListBean {
    /**
     * uid : b9385da533653e0a34ac97f9a2efca98
     * nickName :
     * productId : 028eb46bc43e4e8eb5218c77d721d20c
     * isAuth : true
     * avatarImagePath :
     * coverImageUrl :
     * likes : 9
     * text : 我是一个封面
     * isPraised : 0
     * releaseTime : 2020-02-03 14:55:43
     * type : 1
     * state : 1
     */
    public boolean isAuth;
    public boolean isPraised;
    public int likes;
    public int state;
    public String text;
    public String nickName;
    public String productId;
    public String avatarImagePath;
    public String coverImageUrl;
    public String title;
    public String releaseTime;
    /**
     * type is text while state is int, although both sample values are 1; compare type as a
     * string.
     */
    public String type;
    public String uid;
}
