// Stand-in for Tencent IM SDK: message listeners. Nobody else is in the process, so no message ever arrives.
package com.tencent.imsdk.v2;

public class V2TIMMessageManager {
    V2TIMMessageManager() { }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) { }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) { }
}
