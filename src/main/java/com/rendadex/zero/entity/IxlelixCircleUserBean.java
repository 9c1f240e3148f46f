package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 * Serializable because IxlelixCircleBean keeps these in a list and serializes them along with it.
 */
public class IxlelixCircleUserBean implements Serializable {


    /**
     * uid : 3v37Bo49
     * nickname : 昵称
     * avatar : http://static.app.example/qiankun/default/180x180.png
     * userClient : ios
     * userRole : 角色权限
     */

    public String uid; //种子用户Uid
    public String nickname; //种子用户呢称
    public String avatar; //种子用户头像
    public String userRole;


    public String userClient;//种子用户注册来源

}
