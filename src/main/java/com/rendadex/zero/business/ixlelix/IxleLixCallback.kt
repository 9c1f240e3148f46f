/*
 * When the dialog's confirm button is pressed, opens the system settings page showing this app's
 * details.
 */
package com.rendadex.zero.business.ixlelix

import app.dialog.ConfirmDialog
import com.blankj.utilcode.util.PermissionUtils

/**
 * IxleLixActivity 中确认弹窗的回调
 */
class IxleLixCallback : ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        PermissionUtils.launchAppDetailsSettings()
    }
}
