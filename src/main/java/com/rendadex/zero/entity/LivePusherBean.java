package com.rendadex.zero.entity;

public class LivePusherBean {
    public String id;//直播id
    public String uid;//主播用户id
    public String avatarImagePath;//主播头像
    public String nickname;//主播昵称
    public String title;//直播标题
    public String liveImg;//直播封面
    public String chatroomId;//聊天室id
    public String pullCurrent;//直播拉流地址
    public String pullUid;//拉流用户id标识
    public String pushFlow;//腾讯存在id标识
    public String shareUrl;//分享地址
    public String userSig;//腾讯存在唯一凭证(用户登录凭证)
    /**
     * These codes differ from LiveBean and LiveInfoBean, where 1 means live.
     */
    public int status;//状态（1：拉流前；2：已推流；3：拉流中；4：推流停止）
}
