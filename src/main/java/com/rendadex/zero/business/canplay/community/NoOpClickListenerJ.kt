/*
 * Shared click listener object that discards every click without effect.
 */
package com.rendadex.zero.business.canplay.community

import android.view.View

/**
 * 一个不执行任何操作的点击监听器。
 */
object NoOpClickListenerJ : View.OnClickListener {
    override fun onClick(v: View?) {
        // 空实现
    }
}
