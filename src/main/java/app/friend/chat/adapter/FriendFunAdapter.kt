/*
 * Lists function entries, each with an icon and a name, and forwards a row tap to the listener
 * with that row's position. The click handler is reset on every bind, so it reports the position
 * the holder was last bound to.
 */
package app.friend.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.entity.FriendFunBean

class FriendFunAdapter(
    private var context: Context,
    private var items: List<FriendFunBean>?,
    private var listener: OnItemClickListener
) : RecyclerView.Adapter<FriendFunAdapter.FunViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunViewHolder {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_chat_message_fun, parent, false)
        return FunViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: FunViewHolder, position: Int) {
        // With a null list no item is read, and the views keep their inflated or last-bound
        // content.
        val currentItem = items?.get(position)
        if (currentItem != null) {
            holder.iconView.setImageDrawable(currentItem.iconDrawable)
            holder.nameView.text = currentItem.name
        }
        holder.itemView.setOnClickListener { listener.onItemClick(position) }
    }

    override fun getItemCount(): Int {
        // A null list still yields four rows.
        return items?.size ?: 4
    }

    class FunViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_friend_chat_item_icon)
        val nameView:TextView = itemView.findViewById(R.id.tv_friend_chat_item_name)

    }
}
