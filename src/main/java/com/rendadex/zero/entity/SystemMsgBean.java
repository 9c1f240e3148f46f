/*
 * Holds a system message's text, creation time and a custom parameter string.
 */
package com.rendadex.zero.entity;

/**
 * 系统消息实体
 */

public class SystemMsgBean {
    /**
     * content : 注册成功
     * createdTime : 2020-02-17 11:13:09
     */

    public String content;
    public String createdTime;
    public String customParam;
}
