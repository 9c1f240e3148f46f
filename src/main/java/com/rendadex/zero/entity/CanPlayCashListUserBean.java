package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 * User who accepted a task: avatar, nickname and accept time. Serializable for passing between
 * screens.
 */
public class CanPlayCashListUserBean implements Serializable{
    /**
     * head : 头像
     * nickName : 昵称
     * acceptTime : 接单时间
     */

    public String uid;
    public String head;
    public String nickName;
    public String acceptTime;


}
