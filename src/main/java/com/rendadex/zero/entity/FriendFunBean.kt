package com.rendadex.zero.entity

import android.graphics.drawable.Drawable

/**
 * 朋友圈上层功能按钮实体类
 */

 data  class FriendFunBean (
    var name: String?,
    var iconDrawable: Drawable?,
    var type: String?
) {

}
