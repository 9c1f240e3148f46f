// Stand-in for Tencent IM SDK: conversation calls on the in-process store (see V2TIMManager); the listener hears of a
// conversation made or changed by a message sent here.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {
    private V2TIMConversationListener listener;

    V2TIMConversationManager() { }

    public void setConversationListener(V2TIMConversationListener listener) { this.listener = listener; }

    void changed(V2TIMConversation conversation, boolean isNew) {
        if (listener == null) return;
        V2TIMConversationListener l = listener;
        List<V2TIMConversation> list = new ArrayList<>();
        list.add(conversation);
        V2TIMManager.post(() -> {
            if (isNew) l.onNewConversation(list);
            else l.onConversationChanged(list);
        });
    }

    /** The conversations with messages, newest first, {@code count} from {@code nextSeq} on. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (!V2TIMManager.loggedIn(callback)) return;
        List<V2TIMConversation> all = V2TIMManager.getInstance().conversations;
        V2TIMConversationResult result = new V2TIMConversationResult();
        int end = (int) Math.min(all.size(), nextSeq + count);
        result.conversationList.addAll(all.subList((int) Math.min(nextSeq, end), end));
        result.nextSeq = end;
        result.finished = end >= all.size();
        V2TIMManager.ok(callback, result);
    }
}
