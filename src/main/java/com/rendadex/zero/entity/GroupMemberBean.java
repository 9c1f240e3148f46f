/*
 * Pairs a group id with its group name.
 */
package com.rendadex.zero.entity;

public class GroupMemberBean {
    public String groupId;
    public String groupName;
}
