/*
 * Carries one circle with its announcement, chat and product ids, creation time, member count,
 * avatar, name, join flag and member list. It also has a type code and a headList of further
 * circles of this same class, so instances can nest.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 干货圈
 */

public class IxlelixCircleBean implements Serializable {

    /**
     * circleDTO : {"id":"i92Lg51v","circleAnnouncement":"圈公告","groupChatId":"环信id","productId":"gd8z2f","createCircleTime":"2019-01-08 17:30:27","circleUserNumber":23,"userJoin":true,"userRole":"访问者在圈的角色权限","circleAvatar":"http://static.app.example/qiankun/default/180x180.png","circleName":"干货圈名称","circleUserVOList":[{"uid":"3v37Bo49","nickname":"昵称","avatar":"http://static.app.example/qiankun/default/180x180.png","userClient":"ios","userRole":"角色权限"}],"addTimes":">24小时"}
     */

    public int type; //1 推荐的车商圈，2我的车商圈，3热门车商圈
    public String circleAnnouncement;
    public String groupChatId;
    public String productId;
    public String createCircleTime;
    /**
     * This is a String even though the sample payload above gives the member count as the number
     * 23, so it must be parsed before any arithmetic.
     */
    public String circleUserNumber;
    public boolean userJoin; //用户是否加入当前圈子
    public String userRole;
    public String circleAvatar;
    public String circleName; //干货圈名称
    public String addTimes; //"加入%s次“


    public ArrayList<IxlelixCircleUserBean> circleUserVOList = new ArrayList<>();
    /**
     * Each entry is another IxlelixCircleBean with its own headList, so how deep the nesting goes
     * depends only on the data put in.
     */
    public ArrayList<IxlelixCircleBean> headList = new ArrayList<>();
}
