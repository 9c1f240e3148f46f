package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 * 点赞bean
 */

public class ZanBean implements Serializable {
    /**
     * Besides the "releaseTitle" and "releaseType", other fields will be assigned when "praiseType" is 3 or 6
     */

    public int praiseType;
    public String text;
    public String uid;
    public String nickname;
    public String createdTime;
    public String avatarImagePath;
    /**
     * Nested ZanSecondBean details; null when not set.
     */
    public ZanSecondBean item;
}
