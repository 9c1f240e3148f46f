package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 * Serializable because NearbyUserBean holds a list of these.
 */
public class NearbyAgentBean  implements Serializable {

    public String uid;  //用户id
    public String avatarImagePath;  //头像链接
    public String nickname; //昵称
    public int gender; //性别 0保密 1男 2女
    public String familiarBrand; //了解品牌文本
    public boolean isAuth; //是否是大V
    public double distance; //距离
}
