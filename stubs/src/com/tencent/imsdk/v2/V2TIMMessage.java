// Stand-in for Tencent IM SDK: a message (made by the in-process store when it is sent, see V2TIMManager).
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    int elemType;
    long timestamp;
    String msgID, sender, nickName, userID, groupID;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;

    public int getElemType() { return elemType; }
    public long getTimestamp() { return timestamp; }
    public String getSender() { return sender; }
    public String getNickName() { return nickName; }
    public String getUserID() { return userID; }
    public String getGroupID() { return groupID; }
    public V2TIMTextElem getTextElem() { return textElem; }
    public V2TIMCustomElem getCustomElem() { return customElem; }
}
