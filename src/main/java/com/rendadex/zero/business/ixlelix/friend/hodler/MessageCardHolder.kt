/*
 * Holds the view references for a chat list row that shows a shared contact card: the sender's
 * avatar, plus the card's own avatar and name. Each is looked up once, when the holder is built.
 */
package com.rendadex.zero.business.ixlelix.friend.hodler

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.zero.R

/**
 * recyle_item 卡片名片
 */
class MessageCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val ivHead: ShapeableImageView = itemView.findViewById(R.id.iv_message_head)
    val ivCardUserHead: ShapeableImageView = itemView.findViewById(R.id.iv_message_card_user_head)
    val tvCardUserName: TextView = itemView.findViewById(R.id.tv_message_card_user_name)
}
