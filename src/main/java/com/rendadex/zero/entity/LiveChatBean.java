/*
 * One live chat message with the sender's nickname and uid, and its follow and anchor flags.
 */
package com.rendadex.zero.entity;

public class LiveChatBean {
    public String nickName;
    public String msg;
    public String uid;
    public boolean isFollow;//是否是关注用户（true：是；false：未关注）
    public boolean isAnchor;//是否是主播
}
