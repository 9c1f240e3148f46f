/*
 * Shows SDK conversations as rows with avatar, name, relative time of the last message and a
 * one-line preview, and opens the chat screen when a row is tapped. The adapter keeps a reference
 * to the caller's list, so the caller changes that list in place and then calls the notify
 * methods. The click handler looks up the row's conversation when the tap happens, not when the
 * row is bound. It reads the login state from the preferences that are initialised in init.
 */
package app.chat.conversation

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.business.login.LoginNavigator
import app.util.DateFormatter
import app.util.GlideImageLoader
import app.util.PrefsManager
import com.rendadex.zero.R
import com.rendadex.zero.business.msg.ChatActivity
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import common.click.ViewClickHelper

/**
 * 消息列表的适配器
 */
class ConversationAdapter(
    private val mContext: Context,
    private val data: ArrayList<V2TIMConversation>
) : RecyclerView.Adapter<ConversationAdapter.ConversationHolder>() {

    /**
     * Read by the click handler to decide between login and opening a chat.
     */
    private val prefs = PrefsManager.getInstance()

    init {
        // Runs before any row exists, so the preferences are ready by the time a click reads
        // userId.
        prefs.init(mContext)
    }

    /**
     * Looks up the four child views once per inflated row so that binding does not search the
     * layout again.
     */
    class ConversationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val avatar: ImageView = itemView.findViewById(R.id.item_ixlelix_chat_list_image)
        val msgView: TextView = itemView.findViewById(R.id.item_ixlelix_chat_list_msg)
        val nameTv: TextView = itemView.findViewById(R.id.item_ixlelix_chat_list_name)
        val timeView: TextView = itemView.findViewById(R.id.item_ixlelix_chat_list_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationHolder {
        val v = LayoutInflater.from(mContext).inflate(R.layout.conversation_recycle_item, parent, false)
        val holder = ConversationHolder(v)
        // The listener is attached once per created holder, and RecyclerView reuses holders for
        // other positions, so the position is looked up inside the click.
        v.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // layoutPosition is the row's current place in the list, so a recycled holder
                // opens the conversation it currently shows.
                val conversation = data[holder.layoutPosition]
                // A null or empty user ID means nobody is logged in, so the login flow starts
                // instead of the chat.
                if (TextUtils.isEmpty(prefs.userId)) {
                    LoginNavigator.startLogin(mContext)
                    return
                }
                val chatInfo = ChatInfo()
                // Only one-to-one and group conversations set an ID and type; any other type
                // leaves ChatInfo without them.
                when (conversation.type) {
                    V2TIMConversation.V2TIM_C2C -> {
                        chatInfo.id = conversation.userID
                        chatInfo.type = V2TIMConversation.V2TIM_C2C
                    }
                    V2TIMConversation.V2TIM_GROUP -> {
                        chatInfo.id = conversation.groupID
                        chatInfo.type = V2TIMConversation.V2TIM_GROUP
                    }
                }
                chatInfo.chatName = conversation.showName
                val intent = Intent(mContext, ChatActivity::class.java)
                // ChatInfo travels inside the intent as an extra for the chat screen to read.
                intent.putExtra("chatInfo", chatInfo)
                mContext.startActivity(intent)
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: ConversationHolder, position: Int) {
        val conversation = data[position]
        GlideImageLoader.loadImageWithPlaceholder(mContext, conversation.faceUrl, holder.avatar)
        holder.nameTv.text = conversation.showName
        val lastMessage = conversation.lastMessage
        // Both text fields are cleared so a recycled row does not keep the time and preview of an
        // earlier conversation.
        if (lastMessage == null) {
            holder.timeView.text = ""
            holder.msgView.text = ""
            return
        }
        // The message timestamp is multiplied by 1000 to turn seconds into milliseconds for the
        // formatter; for example, 90 becomes 90000.
        holder.timeView.text = DateFormatter.formatRelativeDate(lastMessage.timestamp * 1000)
        // Text messages show their content; image, sound and video show fixed bracketed labels;
        // everything else falls through to the unknown label.
        when (lastMessage.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> holder.msgView.text = lastMessage.textElem.text
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> holder.msgView.text = "[图片]"
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> holder.msgView.text = "[语音]"
            V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> holder.msgView.text = "[视频]"
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                val customElem = lastMessage.customElem
                if (customElem.extension != null) {
                    // The extension bytes are decoded as a string tag, and four known tags each
                    // choose a bracketed label.
                    val extension = String(customElem.extension)
                    when (extension) {
                        "NONE" -> holder.msgView.text = "[未知消息]"
                        "LOCATION" -> holder.msgView.text = "[位置]"
                        "GROUP_CHAT_INVITE" -> holder.msgView.text = "[群邀请]"
                        "CARD" -> holder.msgView.text = "[个人名片]"
                    }
                } else {
                    // A custom message with no extension gets the same label as an unknown tag.
                    holder.msgView.text = "[未知消息]"
                }
            }
            else -> holder.msgView.text = "[未知消息]"
        }
    }

    /**
     * Row count follows the shared list, so it changes as soon as the fragment changes that list.
     */
    override fun getItemCount(): Int {
        return data.size
    }
}
