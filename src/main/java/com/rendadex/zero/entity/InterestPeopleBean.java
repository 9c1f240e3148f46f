/*
 * Serializable feed row that can describe one person (avatar, nickname, signature, follow status,
 * post count). It also carries nested lists of people, topics and works, a circle block, and the
 * isCircle, isCircleTwo, isTopic, isPeople and isLive flags.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterestPeopleBean implements Serializable {
    /**
     * Nests its own type, so one row can hold a list of person rows; it starts empty.
     */
    public List<InterestPeopleBean> interestPeopleList = new ArrayList<>();
    public List<TopicBean> topicList = new ArrayList<>();
    public FirstFollowCircleBean circleBean;
    /**
     * Unlike the two lists above, this one stays null until assigned.
     */
    public List<WorksBean> worksList;//作品列表
    public boolean isEnd;//是否已读
    public boolean isCircleTwo;
    public boolean isCircle;
    public boolean isTopic;
    public boolean isPeople;
    public boolean isLive;
    public String avatarImagePath;//头像
    public String nickname;//昵称
    public String signature;//个性签名
    public boolean isAuth;//是否认证
    public String uid;
    public int status;//关注状态(0：未关注，1：关注，2：互关)
    public int topicNum;//帖子数量
    public boolean lastReadStatus;
}
