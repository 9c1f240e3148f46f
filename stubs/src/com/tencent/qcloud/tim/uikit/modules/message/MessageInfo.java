// Stand-in for Tencent TUIKit: a chat message as shown by TUIKit (type and the IM message it comes from).
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;

public class MessageInfo implements IBaseInfo {
    private int msgType;
    private V2TIMMessage timMessage;

    public void setMsgType(int msgType) { this.msgType = msgType; }
    public V2TIMMessage getTimMessage() { return timMessage; }
    public void setTimMessage(V2TIMMessage timMessage) { this.timMessage = timMessage; }
}
