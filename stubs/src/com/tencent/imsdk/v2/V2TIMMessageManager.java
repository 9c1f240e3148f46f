// Stand-in for Tencent IM SDK: message listeners (no messages arrive without the IM cloud).
package com.tencent.imsdk.v2;

public class V2TIMMessageManager {
    V2TIMMessageManager() { }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) { }
}
