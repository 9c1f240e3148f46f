/*
 * Caches the avatar and photo views of an image message row, so an adapter can bind them without
 * calling findViewById again on each rebind.
 */
package com.rendadex.zero.business.ixlelix.friend.hodler

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.zero.R

/**
 * recyle_item 图片
 */
class MessageImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val ivHead: ShapeableImageView = itemView.findViewById(R.id.iv_message_head)
    val ivPhoto: ShapeableImageView = itemView.findViewById(R.id.iv_message_img_icon)

}
