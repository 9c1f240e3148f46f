// Stand-in for Tencent IM SDK: conversation list events.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) { }

    public void onConversationChanged(List<V2TIMConversation> conversationList) { }
}
