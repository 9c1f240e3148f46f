/*
 * Renders the chat panel's input options, each an icon and a label, and reports taps through the
 * default EventBus rather than through a callback. ChatInputFragment supplies the list and the
 * grid layout. A tap posts a MessageEvent with the key "com.chat_bottom_input" and the tapped
 * adapter position, so any subscriber must read that index against the order in which the fragment
 * built the list.
 */
package app.chat.conversation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.entity.ChatInputBean
import com.rendadex.zero.entity.MessageEvent
import common.click.ViewClickHelper
import org.greenrobot.eventbus.EventBus

/**
 * The list is held by reference and read on every bind and count, so changes made to it by the
 * owner appear only after the usual RecyclerView notify calls.
 */
class ChatInputAdapter(private var mContext: Context, private var data: ArrayList<ChatInputBean>): RecyclerView.Adapter<ChatInputAdapter.ChatInputViewHolder>() {

    class ChatInputViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.item_chat_input_image)
        val nameTv: TextView = itemView.findViewById(R.id.item_chat_input_name)
    }

    override fun onBindViewHolder(holder: ChatInputViewHolder, position: Int) {
        val chatInput = data[position]
        // image holds a drawable resource id, so it goes through the resource loader rather than a
        // URL loader.
        GlideImageLoader.loadResImage(mContext, chatInput.image, holder.imageView)
        holder.nameTv.text = chatInput.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatInputViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_input, parent, false)
        val viewHolder = ChatInputViewHolder(view)
        // The listener is attached once per holder, not on each bind, so it reads layoutPosition
        // when the tap happens instead of keeping a stale bind-time position.
        viewHolder.itemView.setOnClickListener(object: ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Broadcast which bottom input item was tapped
                EventBus.getDefault().post(MessageEvent("com.chat_bottom_input", viewHolder.layoutPosition))
            }
        })
        return viewHolder
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
