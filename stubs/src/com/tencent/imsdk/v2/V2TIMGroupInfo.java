// Stand-in for Tencent IM SDK: a group's profile.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    public static final int V2TIM_GROUP_ADD_ANY = 2;

    private String groupID, groupType, groupName, notification, faceUrl;
    String owner;
    private int groupAddOpt;
    /**
     * These stay zero until a list or info call of the group manager fills them; role is only 400
     * or 200, never admin.
     */
    int role, memberCount;

    public String getGroupID() { return groupID; }
    public void setGroupID(String groupID) { this.groupID = groupID; }
    public String getGroupType() { return groupType; }
    public void setGroupType(String groupType) { this.groupType = groupType; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getNotification() { return notification; }
    public void setNotification(String notification) { this.notification = notification; }
    public String getFaceUrl() { return faceUrl; }
    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }
    public int getGroupAddOpt() { return groupAddOpt; }
    public void setGroupAddOpt(int groupAddOpt) { this.groupAddOpt = groupAddOpt; }
    public String getOwner() { return owner; }
    public int getRole() { return role; }
    public int getMemberCount() { return memberCount; }
}
