// Stand-in for Tencent IM SDK: a group member.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    String userID, nickName, faceUrl;

    public String getUserID() { return userID; }
    public String getNickName() { return nickName; }
    public String getFaceUrl() { return faceUrl; }
}
