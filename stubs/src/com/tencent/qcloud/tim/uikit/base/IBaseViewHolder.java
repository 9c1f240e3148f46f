// Stand-in for Tencent TUIKit: a chat item's view holder.
package com.tencent.qcloud.tim.uikit.base;

public interface IBaseViewHolder {
}
