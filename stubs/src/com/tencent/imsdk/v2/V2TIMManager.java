// Stand-in for Tencent IM SDK (V2TIM, com.tencent.imsdk:imsdk): Tencent's IM cloud can't be had here, so this is a
// small working replacement inside the process, with only the members the app calls. After login the calls work on one
// store in memory: a sent C2C text, group text or group custom message succeeds and is kept in its conversation (the
// conversation listener is told); the conversation list holds the conversations with messages, newest first; groups and
// their members are kept (a group id handed out by the app's server is joined as it comes); setSelfInfo keeps the
// nickname; logout clears the login (the store lives as long as the process). Before login every call fails with 6014.
// No network: nobody else is in the process, so no messages or group events from other users arrive. Callbacks come
// on the main thread.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static V2TIMManager INSTANCE;
    private final V2TIMGroupManager groupManager = new V2TIMGroupManager();
    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private int loginStatus = V2TIM_STATUS_LOGOUT;
    String loginUser, selfNickName;
    final List<V2TIMConversation> conversations = new ArrayList<>(); // newest first
    final Map<String, V2TIMGroupInfo> groups = new LinkedHashMap<>();
    final Map<String, Map<String, V2TIMGroupMemberFullInfo>> members = new HashMap<>();
    private int seq;

    protected V2TIMManager() { }

    public static V2TIMManager getInstance() {
        if (INSTANCE == null) INSTANCE = new V2TIMManager();
        return INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() { return getInstance().groupManager; }

    public static V2TIMConversationManager getConversationManager() { return getInstance().conversationManager; }

    public static V2TIMMessageManager getMessageManager() { return getInstance().messageManager; }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /** True when logged in; else the callback gets 6014. */
    static boolean loggedIn(V2TIMCallback callback) {
        if (getInstance().loginStatus == V2TIM_STATUS_LOGINED) return true;
        if (callback != null) post(() -> callback.onError(6014, "not logged in"));
        return false;
    }

    static <T> boolean loggedIn(V2TIMValueCallback<T> callback) {
        return loggedIn(callback == null ? null : new V2TIMCallback() {
            public void onSuccess() { }

            public void onError(int code, String desc) { callback.onError(code, desc); }
        });
    }

    static void ok(V2TIMCallback callback) { if (callback != null) post(callback::onSuccess); }

    static <T> void ok(V2TIMValueCallback<T> callback, T value) { if (callback != null) post(() -> callback.onSuccess(value)); }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (listener != null) post(() -> {
            listener.onConnecting();
            listener.onConnectSuccess();
        });
        return true;
    }

    /**
     * The userSig is never checked here, so any non-empty userID logs in; the SDK has Tencent's
     * server verify the signature and fails the login on a bad one.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID)) {
            post(() -> callback.onError(6017, "invalid userID"));
            return;
        }
        loginStatus = V2TIM_STATUS_LOGINED;
        loginUser = userID;
        post(callback::onSuccess);
    }

    public void logout(V2TIMCallback callback) {
        loginStatus = V2TIM_STATUS_LOGOUT;
        loginUser = selfNickName = null;
        ok(callback);
    }

    public int getLoginStatus() { return loginStatus; }

    V2TIMGroupMemberFullInfo member(String userID) {
        V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
        info.userID = userID;
        if (userID.equals(loginUser)) info.nickName = selfNickName;
        return info;
    }

    /** The group, kept as it comes when the store doesn't know it yet. */
    V2TIMGroupInfo group(String groupID) {
        V2TIMGroupInfo info = groups.get(groupID);
        if (info == null) {
            info = new V2TIMGroupInfo();
            info.setGroupID(groupID);
            groups.put(groupID, info);
            members.put(groupID, new LinkedHashMap<>());
        }
        return info;
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (!loggedIn(callback)) return;
        if (TextUtils.isEmpty(groupID)) {
            post(() -> callback.onError(6017, "invalid groupID"));
            return;
        }
        group(groupID);
        members.get(groupID).put(loginUser, member(loginUser));
        ok(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        if (!loggedIn(callback)) return;
        if (members.containsKey(groupID)) members.get(groupID).remove(loginUser);
        ok(callback);
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        if (!loggedIn(callback)) return;
        groups.remove(groupID);
        members.remove(groupID);
        ok(callback);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (!loggedIn(callback)) return;
        if (info.nickName != null) selfNickName = info.nickName;
        ok(callback);
    }

    /**
     * The listener is dropped here, unlike in the SDK, which keeps it and reports group events to
     * it.
     */
    public void setGroupListener(V2TIMGroupListener listener) { }

    /**
     * The priority is ignored here; the SDK sends it with the group message.
     */
    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return send(textMessage(text), null, groupID, callback);
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return send(textMessage(text), userID, null, callback);
    }

    private static V2TIMMessage textMessage(String text) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        message.textElem = new V2TIMTextElem();
        message.textElem.text = text;
        return message;
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        message.customElem = new V2TIMCustomElem();
        message.customElem.data = customData;
        return send(message, null, groupID, callback);
    }

    /** Keeps the message in its conversation (made on its first message), which moves to the top of the list. */
    private String send(V2TIMMessage message, String userID, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        if (!loggedIn(callback)) return null;
        message.msgID = "msg-" + (++seq);
        message.sender = loginUser;
        message.nickName = selfNickName;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.userID = userID;
        message.groupID = groupID;
        String id = groupID != null ? "group_" + groupID : "c2c_" + userID;
        V2TIMConversation conversation = null;
        for (V2TIMConversation c : conversations) if (c.getConversationID().equals(id)) conversation = c;
        boolean isNew = conversation == null;
        if (isNew) {
            conversation = new V2TIMConversation();
            conversation.conversationID = id;
            conversation.type = groupID != null ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C;
            conversation.userID = userID;
            conversation.groupID = groupID;
            V2TIMGroupInfo group = groupID != null ? groups.get(groupID) : null;
            conversation.showName = group != null && group.getGroupName() != null ? group.getGroupName() : groupID != null ? groupID : userID;
            conversation.faceUrl = group != null ? group.getFaceUrl() : null;
        }
        conversations.remove(conversation);
        conversations.add(0, conversation);
        conversation.messages.add(message);
        conversation.lastMessage = message;
        ok(callback, message);
        conversationManager.changed(conversation, isNew);
        return message.msgID;
    }
}
