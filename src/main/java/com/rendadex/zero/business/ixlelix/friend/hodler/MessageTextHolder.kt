/*
 * Caches the avatar and text views of a text message row. Both lookups run once in the
 * constructor, so the item layout must contain both ids.
 */
package com.rendadex.zero.business.ixlelix.friend.hodler

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.zero.R

/**
 * recyle_item 文字内容
 */
class MessageTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val ivHead: ShapeableImageView = itemView.findViewById(R.id.iv_message_head)
    val tvMessage: TextView = itemView.findViewById(R.id.tv_message_text)

}
