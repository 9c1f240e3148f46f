// Stand-in for Tencent TUIKit: fills a MessageInfo from its IM message.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfoUtil {
    /**
     * Only the IM message is set; no other attribute is filled.
     */
    public static void setMessageInfoCommonAttributes(MessageInfo msgInfo, V2TIMMessage timMessage) {
        msgInfo.setTimMessage(timMessage);
    }
}
