/*
 * Four boolean flags, pushPrivateMessage, pushFans, pushComment and pushSysMessage, all false
 * until set.
 */
package com.rendadex.zero.entity;

public class NoticeBean {



    public boolean pushPrivateMessage;
    public boolean pushFans;
    public boolean pushComment;
    public boolean pushSysMessage;

}
