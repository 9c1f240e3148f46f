/*
 * Renders a chat conversation in a RecyclerView, choosing one of seven row layouts for each
 * message from its content type and direction. getItemViewType maps each message to a
 * companion-object code. onCreateViewHolder turns that code into an inflated layout and one of
 * four holder classes. onBindViewHolder fills the holder by checking its runtime class, not the
 * code. Each holder class serves both the sent and the received layout of its content type, so
 * binding ignores direction.
 */
package app.friend.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.business.ixlelix.friend.hodler.MessageCardHolder
import com.rendadex.zero.business.ixlelix.friend.hodler.MessageImageHolder
import com.rendadex.zero.business.ixlelix.friend.hodler.MessageMapHolder
import com.rendadex.zero.business.ixlelix.friend.hodler.MessageTextHolder
import com.rendadex.zero.entity.chat.MessageChat
import com.rendadex.zero.entity.chat.MessageContentType
import com.rendadex.zero.entity.chat.MessageDirection
import app.util.GlideImageLoader

class ChatMessageAdapter(
    private var context: Context,
    private var messages: List<MessageChat>,
    onItemClickListener: OnItemClickListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each code has its own branch in onCreateViewHolder. There is no received-map code: received
     * map messages reuse TYPE_RECEIVE_TEXT.
     */
    companion object {
        private var TYPE_SEND_MAP = 147
        private var TYPE_SEND_CARD = 148
        private var TYPE_RECEIVE_CARD = 149
        private var TYPE_SEND_IMAGE = 150
        private var TYPE_RECEIVE_IMAGE = 151
        private var TYPE_SEND_TEXT = 152
        private var TYPE_RECEIVE_TEXT = 153
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Any code without a branch falls through to the received-text layout below. This includes the
     * 0 that getItemViewType returns through its super call.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_RECEIVE_TEXT -> {
                val itemView: View = LayoutInflater.from(context)
                    .inflate(R.layout.item_chat_message_friend_text_receiver, parent, false)
                return MessageTextHolder(itemView)
            }
            TYPE_SEND_TEXT -> {
                val itemView: View = LayoutInflater.from(context)
                    .inflate(R.layout.item_chat_message_friend_text_send, parent, false)
                return MessageTextHolder(itemView)
            }
            TYPE_RECEIVE_CARD -> {
                val itemView: View =
                    LayoutInflater.from(context).inflate(R.layout.item_chat_message_friend_card_receiver, parent, false)
                return MessageCardHolder(itemView)
            }
            TYPE_SEND_CARD -> {
                val itemView: View = LayoutInflater.from(context)
                    .inflate(R.layout.item_chat_message_friend_card_send, parent, false)
                return MessageCardHolder(itemView)
            }
            TYPE_RECEIVE_IMAGE -> {
                val itemView: View = LayoutInflater.from(context)
                    .inflate(R.layout.item_chat_message_friend_image_receiver, parent, false)
                return MessageImageHolder(itemView)
            }
            TYPE_SEND_IMAGE -> {
                val itemView: View = LayoutInflater.from(context)
                    .inflate(R.layout.item_chat_message_friend_image_send, parent, false)
                return MessageImageHolder(itemView)
            }
            TYPE_SEND_MAP -> {
                val itemView: View = LayoutInflater.from(context)
                    .inflate(R.layout.item_chat_message_friend_send_map, parent, false)
                return MessageMapHolder(itemView)
            }
        }
        // Fallback for unmatched view types. For example, a message with a null contentType gets
        // type 0 and is drawn as received text.
        val itemView: View =
            LayoutInflater.from(context).inflate(R.layout.item_chat_message_friend_text_receiver, parent, false)
        return MessageTextHolder(itemView)
    }

    /**
     * Dispatches on holder class, so a received map message arrives here as a MessageTextHolder
     * and shows its content as text.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val messageChat = messages[position]
        if (holder is MessageTextHolder) {
            //聊天内容(文字)
            messageChat.photoUrl?.let {
                GlideImageLoader.loadImageNoContext(it, holder.ivHead)
            }
            holder.tvMessage.text = messageChat.content
        } else if (holder is MessageCardHolder) {
            //卡片
            messageChat.photoUrl?.let {
                GlideImageLoader.loadImageNoContext(it, holder.ivHead)
            }
            // Unlike the head image above, the card avatar is requested from photoUrl even when it
            // is null. The result then depends on GlideImageLoader.
            GlideImageLoader.loadImageNoContext(messageChat.photoUrl, holder.ivCardUserHead)
            // The card's user name comes from the message content, not from userInfo.
            holder.tvCardUserName.text = messageChat.content
        } else if (holder is MessageImageHolder) {
            // Image rows take the head from the sender's userInfo avatar path through the
            // placeholder variant. The photo itself comes from photoUrl.
            GlideImageLoader.loadImageWithPlaceholder(context, messageChat.userInfo?.avatarImagePath, holder.ivHead)
            //聊天内容(图片)
            GlideImageLoader.loadImageNoContext(messageChat.photoUrl, holder.ivPhoto)
        } else if (holder is MessageMapHolder) {
            //地图
            GlideImageLoader.loadImageNoContext(messageChat.photoUrl, holder.mapIv)
        }
    }

    /**
     * Any direction other than Send, null included, counts as received. For example, Image with
     * Send gives TYPE_SEND_IMAGE, while Map with any other direction gives TYPE_RECEIVE_TEXT.
     */
    override fun getItemViewType(position: Int): Int {
        val messageType = messages[position].contentType
        val messageDirection = messages[position].direction
        if (messageType != null) {
            when (messageType) {
                //图片
                MessageContentType.ContentType_Image -> {
                    return if (messageDirection == MessageDirection.Send) {
                        TYPE_SEND_IMAGE
                    } else {
                        TYPE_RECEIVE_IMAGE
                    }
                }
                //卡片
                MessageContentType.ContentType_Card -> {
                    return if (messageDirection == MessageDirection.Send) {
                        TYPE_SEND_CARD
                    } else {
                        TYPE_RECEIVE_CARD
                    }
                }
                //文字
                MessageContentType.ContentType_Text -> {
                    return if (messageDirection == MessageDirection.Send) {
                        TYPE_SEND_TEXT
                    } else {
                        TYPE_RECEIVE_TEXT
                    }
                }
                //地图
                MessageContentType.ContentType_Map -> {
                    return if (messageDirection == MessageDirection.Send) {
                        TYPE_SEND_MAP
                    } else {
                        TYPE_RECEIVE_TEXT
                    }
                }
                else -> {
                }
            }
        }
        // Reached for a null content type or for a type outside the four handled ones. It returns
        // the RecyclerView default of 0.
        return super.getItemViewType(position)
    }
}
