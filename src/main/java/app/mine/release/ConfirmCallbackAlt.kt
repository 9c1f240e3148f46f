package app.mine.release

import app.dialog.ConfirmDialog
import e.f.a.a.q

/**
 * 确认回调
 */
object ConfirmCallbackAlt : ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        // 确认按钮点击
        q.y()
    }
}
