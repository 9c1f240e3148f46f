package com.rendadex.zero.business.qianji.friend

import app.dialog.ConfirmDialog
import e.f.a.a.q

object FriendChatDenyListener : ConfirmDialog.OnConfirmListener {
    override fun onConfirm() {
        q.y()
    }
}
