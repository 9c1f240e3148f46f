package com.rendadex.zero.business.ixlelix

import app.dialog.ConfirmDialog
import e.f.a.a.q

/**
 * IxleLixActivity 中确认弹窗的回调
 */
class IxleLixCallback : ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        q.y()
    }
}
