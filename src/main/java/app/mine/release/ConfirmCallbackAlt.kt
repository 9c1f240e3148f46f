/*
 * A second confirm-dialog listener that behaves the same way: confirming opens this app's details
 * page in system settings.
 */
package app.mine.release

import app.dialog.ConfirmDialog
import com.blankj.utilcode.util.PermissionUtils

/**
 * 确认回调
 */
object ConfirmCallbackAlt : ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        // 确认按钮点击
        PermissionUtils.launchAppDetailsSettings()
    }
}
