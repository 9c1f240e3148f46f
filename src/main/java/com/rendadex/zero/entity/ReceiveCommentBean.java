package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 * 我收到的评论
 */

public class ReceiveCommentBean implements Serializable {

    public int type;

    public String id;

    public String uid;//用户Uid

    public String avatarImagePath;//用户头像

    public String nickname;//用户呢称

    public boolean isAuth;//圈子他否认证

    public boolean isPraise;//是否喜欢资讯

    public String text; //发布内容

    public String createdTime; //发布时间

    public String commentId; //评论Id

    public String commentUid; //评论用户Uid

    public String commentNickname; //评论呢称

    /**
     * ReceiveCommentSecondBean is Serializable too, so the item serializes with this bean. It is
     * null until set.
     */
    public ReceiveCommentSecondBean item; //发布对象

    public String masterId; //说说、资讯、回复发布者Uid

    public boolean isReply;   //是否是回复专用

}
