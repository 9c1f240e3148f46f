/*
 * Holds two share titles, one for groups and one for friends, a description and a URL, all
 * strings.
 */
package com.rendadex.zero.entity;

public class ShareAPPBean {
    public String appTitleGroup;
    public String appDesc;
    public String appTitleFriend;
    public String appUrl;
}
