/*
 * Live stream card: channel owner, cover, title, an int status code with its display text, an auth
 * flag and an int follow value.
 */
package com.rendadex.zero.entity;

public class LiveBean {
    public int follow;
    public boolean isAuth;//是否认证
    public String id;
    public String nickname;//频道名称
    public String uid;//用户id
    public String avatarImagePath;//头像地址
    public String liveImg;//直播封面
    public String title;//直播标题
    /**
     * startTime is a long, while endTime is a string, so the two can't be compared directly.
     */
    public long startTime;
    public String endTime;
    public int status;//状态（0未播，1直播，2结束，3下线，4回放）
    public String statusText;//状态文字
}
