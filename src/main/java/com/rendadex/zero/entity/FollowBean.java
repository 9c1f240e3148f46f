/*
 * Followed-user row: a letter string, avatar, nickname, signature, user ids, auth flag, int follow
 * status, and isCheck and isJoinGroup flags for selection.
 */
package com.rendadex.zero.entity;

public class FollowBean {
    public String letter;
    public String avatarImagePath;
    public String nickname;
    public String signature;
    public String uid;//用户id
    public String focusUid;//用户id
    public boolean isAuth;//是否认证
    public int status;//关注状态(0未关注，1以已关注,2互相关注)
    public boolean isCheck;//是否被选中
    public boolean isJoinGroup;
}
