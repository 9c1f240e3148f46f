/*
 * Groups per-user counts: unread comment, like and fan messages, like, follow and fan totals, and
 * drafts and works. Every int is zero and each flag false until assigned.
 */
package com.rendadex.zero.entity;

public class UserNumBean {

    /**
     * commentMsgCount : 1
     * likeMsgCount : 0
     * likeNumber : 1
     * fansMsgCount : 0
     * followNumber : 1
     * fansNumber : 100
     */

    public int commentMsgCount;
    public int likeMsgCount;
    public int likeNumber;
    public int fansMsgCount;
    public int followNumber;
    public int fansNumber;

    /**
     * draftContentSum : 0
     * userWorksNumber : 1
     * userLikeNumber : 1
     */


    public int draftContentSum;
    public int userWorksNumber;
    public int userLikeNumber;
    public boolean customerScore;
    public boolean liveScore;
}
