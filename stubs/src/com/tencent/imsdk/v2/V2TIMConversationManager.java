// Stand-in for Tencent IM SDK: conversation calls (the list needs the IM cloud: error; no change events arrive).
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {
    V2TIMConversationManager() { }

    public void setConversationListener(V2TIMConversationListener listener) { }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager.fail(callback);
    }
}
