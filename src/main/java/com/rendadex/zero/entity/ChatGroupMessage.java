/*
 * Group card for chat: id, name, avatar and an int groupNum.
 */
package com.rendadex.zero.entity;

public class ChatGroupMessage {

    public String groupId;
    public String groupName;
    public String groupHead;
    public int groupNum;

}
