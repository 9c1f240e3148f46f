/*
 * Confirm action for the location-permission dialog; it opens this app's system settings page.
 */
package com.rendadex.zero.business.qianji.friend

import app.dialog.ConfirmDialog
import com.blankj.utilcode.util.PermissionUtils

object FriendChatDenyListener : ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        PermissionUtils.launchAppDetailsSettings()
    }
}
