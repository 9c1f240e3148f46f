package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 * Agent profile. gender is 0 for unknown, 1 for male, 2 for female.
 */
public class CarDetailAgentBean implements Serializable{


    /**
     * nickname : 昵称
     * avatarImagePath : 头像
     * gender : 0未知1男2女
     */

    public String uid;
    public String nickname;
    public String avatarImagePath;
    public int gender;


}
