/*
 * Serializable circle member: user id, nickname and avatar, plus membership id, status, defriend
 * flag and time, type and serial number.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class CircleUserBean implements Serializable {

    public String uid;
    public String nickname;
    public String avatarImagePath;

    public String id;
    public int status;
    public int defriend;
    public String defriendTimeStr;
    public int type;
    public String serialNumber;





}
