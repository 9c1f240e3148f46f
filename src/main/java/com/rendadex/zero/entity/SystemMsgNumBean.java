/*
 * Holds two message counters as plain ints, which are zero when unset.
 */
package com.rendadex.zero.entity;

/**
 * 系统消息净评论 实体
 */

public class SystemMsgNumBean {

    /**
     * systemMsgCount : 1
     * commentMsgCount : 0
     */

    public int systemMsgCount;
    public int commentMsgCount;
}
