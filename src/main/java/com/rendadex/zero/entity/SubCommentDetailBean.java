package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 * 二次评论详情
 */

public class SubCommentDetailBean implements Serializable {
    /**
     * isAuthSelf : true
     * commentType : 1
     * detail :子评论来利
     * hasPraised : 1
     * isAuth : true
     * avatarImagePath : null
     * masterId : 46754f24748b436a85a4df292f787de9
     * upperUserId : b9385da533653e0a34ac97f9a2efca98
     * uid : b9385da533653e0a34ac97f9a2efca98
     * upperUserNickName :
     * contentId : 2c36493c594d4fb0a3f45f8795b98693
     * needReply : true
     * id : 3b29195090a84399975bc5f239e964e9
     * nickname :
     * upperId : e6f5d5b558714412aeca8520aeba69eb
     * praiseTotal : 0
     * subTotal : 0
     * chineseDate : 02-14
     * createdTime : 2020-02-14 11:59:11
     */

    public boolean isAuthSelf;
    public int commentType;
    public String detail;
    /**
     * hasPraised is an int flag (sample 1), unlike the boolean isAuth and needReply.
     */
    public int hasPraised;
    public boolean isAuth;
    /**
     * The sample shows null here, so callers must handle a missing avatar.
     */
    public String avatarImagePath;
    public String masterId;
    public String uid;
    public String upperUserNickName;
    public String contentId;
    public boolean needReply;
    public String id;
    public String nickname;
    public String upperId;
    public String upperUserId;
    public int praiseTotal;
    public int subTotal;
    /**
     * A short month-day form of createdTime, e.g. 02-14 for 2020-02-14 11:59:11.
     */
    public String chineseDate;
    public String createdTime;
}
