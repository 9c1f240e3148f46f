package com.rendadex.zero.entity;

public class LiveInfoBean {
    public String id;//直播id
    public String uid;//主播用户id
    public String avatarImagePath;//主播用户头像
    public String nickname;//主播用户姓名
    public String liveImg;//封面图
    public String shareUrl;//分享地址
    public String title;//直播标题
    public String chatroomId;//聊天室id
    public String pullCurrent;//直播拉流地址
    /**
     * Two pull addresses are kept side by side, pullCurrent and pullCurrentFlv.
     */
    public String pullCurrentFlv;//直播拉流地址
    public LiveCarBean liveCar;//直播车辆信息
    public String storeId;//门店id
    public String pullUid;//观看者用户id
    public String pullNickname;//观看者昵称
    public String userSig;
    /**
     * These are the same status codes as LiveBean. LivePusherBean uses a different 1–4 scheme.
     */
    public int status;//状态（0未播，1直播，2结束，3下线，4回放）
    public int onlineCount;//在线人数
    public int fansStatus;
}
