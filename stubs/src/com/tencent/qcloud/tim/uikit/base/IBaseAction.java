// Stand-in for Tencent TUIKit: a "more" action of the chat input.
package com.tencent.qcloud.tim.uikit.base;

public interface IBaseAction {
}
