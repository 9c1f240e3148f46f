/*
 * Stream end summary of watch time, watch count and comment count, all strings.
 */
package com.rendadex.zero.entity;

public class LiveCloseBean {
    public String watchSeconds;//观看时长
    public String watchTimes;//观看次数
    public String commentCount;//评论次数
    public String watchSecondStr;
}
