// Stand-in for Tencent IM SDK: group calls on the groups and members of the in-process store (see V2TIMManager).
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    private static final int FILTER_COMMON = 4; // V2TIM_GROUP_MEMBER_FILTER_COMMON
    private int seq;

    V2TIMGroupManager() { }

    /** The logged-in user owns the new group; the members are added as they come. */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        if (!V2TIMManager.loggedIn(callback)) return;
        V2TIMManager im = V2TIMManager.getInstance();
        // Ids come from a per-manager counter, giving @TGS#1, @TGS#2 and so on, not from a server;
        // a given id is kept as is.
        String groupID = !TextUtils.isEmpty(info.getGroupID()) ? info.getGroupID() : "@TGS#" + (++seq);
        info.setGroupID(groupID);
        info.owner = im.loginUser;
        im.groups.put(groupID, info);
        im.members.put(groupID, new LinkedHashMap<>());
        im.members.get(groupID).put(im.loginUser, im.member(im.loginUser));
        if (memberList != null) for (V2TIMCreateGroupMemberInfo m : memberList) im.members.get(groupID).put(m.getUserID(), im.member(m.getUserID()));
        V2TIMManager.ok(callback, groupID);
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        if (!V2TIMManager.loggedIn(callback)) return;
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMGroupInfo> list = new ArrayList<>();
        for (V2TIMGroupInfo info : im.groups.values()) if (im.members.get(info.getGroupID()).containsKey(im.loginUser)) list.add(counted(info));
        V2TIMManager.ok(callback, list);
    }

    /** One answer per id; a group the store doesn't know has no info. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        if (!V2TIMManager.loggedIn(callback)) return;
        List<V2TIMGroupInfoResult> list = new ArrayList<>();
        for (String id : groupIDList) {
            V2TIMGroupInfoResult result = new V2TIMGroupInfoResult();
            V2TIMGroupInfo info = V2TIMManager.getInstance().groups.get(id);
            result.groupInfo = info == null ? null : counted(info);
            list.add(result);
        }
        V2TIMManager.ok(callback, list);
    }

    /** The user's role (400 owner, 200 member) and the member count, as of now. */
    private static V2TIMGroupInfo counted(V2TIMGroupInfo info) {
        V2TIMManager im = V2TIMManager.getInstance();
        info.memberCount = im.members.get(info.getGroupID()).size();
        info.role = im.loginUser.equals(info.owner) ? 400 : 200;
        return info;
    }

    /** Keeps the name, notice and face that are set. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        if (!V2TIMManager.loggedIn(callback)) return;
        // An unknown id is added to the store here, where the real SDK reports an error.
        V2TIMGroupInfo group = V2TIMManager.getInstance().group(info.getGroupID());
        if (info.getGroupName() != null) group.setGroupName(info.getGroupName());
        if (info.getNotification() != null) group.setNotification(info.getNotification());
        if (info.getFaceUrl() != null) group.setFaceUrl(info.getFaceUrl());
        V2TIMManager.ok(callback);
    }

    /** All members in one page; the common-member filter leaves out the owner. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        if (!V2TIMManager.loggedIn(callback)) return;
        V2TIMGroupInfo group = V2TIMManager.getInstance().group(groupID);
        // The nextSeq argument is ignored and the result's nextSeq stays 0, which the real SDK
        // uses to mark the last page.
        V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
        for (V2TIMGroupMemberFullInfo m : V2TIMManager.getInstance().members.get(groupID).values()) {
            if (filter != FILTER_COMMON || !m.getUserID().equals(group.owner)) result.getMemberInfoList().add(m);
        }
        V2TIMManager.ok(callback, result);
    }

    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        if (!V2TIMManager.loggedIn(callback)) return;
        V2TIMManager.getInstance().group(groupID);
        Map<String, V2TIMGroupMemberFullInfo> members = V2TIMManager.getInstance().members.get(groupID);
        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        for (String id : memberList) if (members.containsKey(id)) list.add(members.get(id));
        V2TIMManager.ok(callback, list);
    }
}
