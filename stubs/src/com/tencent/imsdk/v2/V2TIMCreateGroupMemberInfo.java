// Stand-in for Tencent IM SDK: a member to add when creating a group.
package com.tencent.imsdk.v2;

public class V2TIMCreateGroupMemberInfo {
    private String userID;

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
}
