/*
 * A centred popup that shows two profiles from a ChatCardMsgBean: the share side's head and
 * nickname, and the checked person's head, nickname and follow, fan and like counts. Confirm calls
 * the given OnConfirmListener and then dismisses. Cancel only dismisses. Every field is read with
 * a safe call, so a null bean sets each text to null, which a TextView shows as empty.
 */
package com.rendadex.zero.dialog

import android.content.Context
import android.widget.TextView
import app.util.GlideImageLoader
import com.google.android.material.imageview.ShapeableImageView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.rendadex.zero.R
import com.rendadex.zero.entity.ChatCardMsgBean

/**
 * @ClassName FriendSelectPop
 */
class FriendSelectPop(mContext: Context, private val chatCardMsg: ChatCardMsgBean?,private val onConfirmListener: OnConfirmListener) : CenterPopupView(mContext) {


    override fun getImplLayoutId(): Int {
        return R.layout.pop_lock_chat_friend
    }

    override fun onCreate() {
        super.onCreate()

        // Share-side fields fill the "receive friend" views, while check-side fields fill the
        // "card friend" views below.
        GlideImageLoader.loadImageNoContext(chatCardMsg?.shareHead,
            findViewById<ShapeableImageView>(R.id.iv_pop_receive_friend_head))
        findViewById<TextView>(R.id.tv_pop_receive_friend_name).text = chatCardMsg?.shareNickName
        GlideImageLoader.loadImageNoContext(chatCardMsg?.checkHead,
            findViewById<ShapeableImageView>(R.id.iv_pop_card_friend_head))
        findViewById<TextView>(R.id.iv_pop_card_friend_name).text = chatCardMsg?.checkNickName
        findViewById<TextView>(R.id.tv_pop_friend_follow_number).text = chatCardMsg?.followNumber
        findViewById<TextView>(R.id.tv_pop_friend_fans_number).text = chatCardMsg?.fansNumber
        findViewById<TextView>(R.id.tv_pop_friend_likes_number).text = chatCardMsg?.likeNumber

        findViewById<TextView>(R.id.tv_pop_friend_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_pop_friend_confirm).setOnClickListener {
            // The listener returns before dismiss is called, so the caller's confirm work finishes
            // first.
            onConfirmListener.onConfirm()
            dismiss()
        }

    }


}
