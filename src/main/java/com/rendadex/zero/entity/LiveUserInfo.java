/*
 * Profile card of a live user: avatar, nickname, signature, id, counts as strings and an int
 * follow value.
 */
package com.rendadex.zero.entity;

public class LiveUserInfo {
    public String likeNumber;
    public String avatarImagePath;//头像地址
    public String nickname;//用户姓名
    public String fansNumber;
    public String followNumber;
  public  int follow;
    public String signature;
    public String id;
}
