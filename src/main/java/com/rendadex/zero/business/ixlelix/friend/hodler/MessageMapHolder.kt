/*
 * Keeps the name label and map image of a sent-location message row. Both are resolved once from
 * the inflated item view.
 */
package com.rendadex.zero.business.ixlelix.friend.hodler

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R

class MessageMapHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameTv: TextView = itemView.findViewById(R.id.item_message_send_map_name)
    val mapIv: ImageView = itemView.findViewById(R.id.item_message_send_map_image)
}
