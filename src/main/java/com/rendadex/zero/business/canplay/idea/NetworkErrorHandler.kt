/*
 * Handles messages on the looper of the thread that created it: each message hides the progress
 * dialog, and a message whose what is 2 also shows a long toast.
 */
package com.rendadex.zero.business.canplay.idea

import android.os.Handler
import android.os.Message
import app.dialog.ProgressDialogHelper
import com.blankj.utilcode.util.ToastUtils

class NetworkErrorHandler : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        ProgressDialogHelper.hideProgress()
        when (msg.what) {
            2 -> {
                ToastUtils.showLong("网络连接异常")
            }
        }
    }
}
