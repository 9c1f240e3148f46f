// Stand-in for Tencent TUIKit: an item shown in the chat.
package com.tencent.qcloud.tim.uikit.base;

public interface IBaseInfo {
}
