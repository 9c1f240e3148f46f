// Stand-in for Tencent IM SDK (V2TIM, com.tencent.imsdk:imsdk): the IM needs Tencent's cloud and native libraries.
// Login and logout are kept locally and succeed; every call that needs the cloud reports an error (6014 when not
// logged in, else 9508 "network disconnected"). Callbacks come on the main thread; no events ever arrive.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private int loginStatus = V2TIM_STATUS_LOGOUT;

    protected V2TIMManager() { }

    public static V2TIMManager getInstance() { return INSTANCE; }

    public static V2TIMGroupManager getGroupManager() { return GROUP_MANAGER; }

    public static V2TIMConversationManager getConversationManager() { return CONVERSATION_MANAGER; }

    public static V2TIMMessageManager getMessageManager() { return MESSAGE_MANAGER; }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    static void fail(V2TIMCallback callback) {
        if (callback == null) return;
        boolean in = INSTANCE.loginStatus == V2TIM_STATUS_LOGINED;
        post(() -> callback.onError(in ? 9508 : 6014, in ? "network disconnected: no IM cloud here" : "not logged in"));
    }

    static <T> void fail(V2TIMValueCallback<T> callback) {
        if (callback != null) fail(new V2TIMCallback() {
            public void onSuccess() { }

            public void onError(int code, String desc) { callback.onError(code, desc); }
        });
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (listener != null) post(() -> {
            listener.onConnecting();
            listener.onConnectFailed(9508, "network disconnected: no IM cloud here");
        });
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID)) {
            post(() -> callback.onError(6017, "invalid userID"));
            return;
        }
        loginStatus = V2TIM_STATUS_LOGINED;
        post(callback::onSuccess);
    }

    public void logout(V2TIMCallback callback) {
        loginStatus = V2TIM_STATUS_LOGOUT;
        if (callback != null) post(callback::onSuccess);
    }

    public int getLoginStatus() { return loginStatus; }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) { fail(callback); }

    public void quitGroup(String groupID, V2TIMCallback callback) { fail(callback); }

    public void dismissGroup(String groupID, V2TIMCallback callback) { fail(callback); }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) { fail(callback); }

    public void setGroupListener(V2TIMGroupListener listener) { }

    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        fail(callback);
        return null;
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        fail(callback);
        return null;
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        fail(callback);
        return null;
    }
}
