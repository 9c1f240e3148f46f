// Stand-in for Tencent IM SDK: a page of the conversation list.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationResult {
    long nextSeq;
    boolean finished = true;
    final List<V2TIMConversation> conversationList = new ArrayList<>();

    public long getNextSeq() { return nextSeq; }
    public boolean isFinished() { return finished; }
    public List<V2TIMConversation> getConversationList() { return conversationList; }
}
