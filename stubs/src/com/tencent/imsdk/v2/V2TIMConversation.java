// Stand-in for Tencent IM SDK: a conversation (only the IM cloud makes these).
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private int type;
    private String conversationID, userID, groupID, showName, faceUrl;
    private V2TIMMessage lastMessage;

    public int getType() { return type; }
    public String getConversationID() { return conversationID; }
    public String getUserID() { return userID; }
    public String getGroupID() { return groupID; }
    public String getShowName() { return showName; }
    public String getFaceUrl() { return faceUrl; }
    public V2TIMMessage getLastMessage() { return lastMessage; }
}
