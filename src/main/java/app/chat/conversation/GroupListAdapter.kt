/*
 * Lists groups as an avatar from faceUrl and the group name, with no letter grouping. A tap opens
 * a group conversation in ChatActivity. The same login check as in FriendListAdapter comes first,
 * reading userId from PrefsManager and opening login when it is empty. Rows map one to one onto
 * data, so the tapped position indexes straight into the group list.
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
import app.util.GlideImageLoader
import app.util.PrefsManager
import com.rendadex.zero.R
import com.rendadex.zero.business.msg.ChatActivity
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import common.click.ViewClickHelper
import com.rendadex.zero.business.login.LoginNavigator

class GroupListAdapter(private var mContext: Context, private var data: List<V2TIMGroupInfo>) : RecyclerView.Adapter<GroupListAdapter.GroupViewHolder>() {

    /**
     * The shared PrefsManager is initialised with this adapter's context in init, before any click
     * handler reads userId.
     */
    private val mSp = PrefsManager.getInstance()
    init {
        mSp.init(mContext)
    }

    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarView: ImageView = itemView.findViewById(R.id.item_chat_group_list_head)
        val nameTv: TextView = itemView.findViewById(R.id.item_chat_group_list_name)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = data[position]
        GlideImageLoader.loadImageWithPlaceholder(mContext, group.faceUrl, holder.avatarView)
        holder.nameTv.text = group.groupName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_group_list, parent, false)
        val holder = GroupViewHolder(view)
        // The listener is attached once per holder and resolves its row through layoutPosition at
        // tap time, not through a position captured at bind.
        view.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Not logged in: go to login instead of opening the chat
                if (TextUtils.isEmpty(mSp.userId)) {
                    LoginNavigator.startLogin(mContext)
                    return
                }
                // ChatInfo is built with the group type and uses groupID as the conversation id
                // and groupName as the title. It is passed under the same "chatInfo" extra key
                // that FriendListAdapter uses for one-to-one chats, so ChatActivity receives both
                // kinds of conversation the same way.
                val chatInfo = ChatInfo()
                chatInfo.type = V2TIMConversation.V2TIM_GROUP
                chatInfo.id = data[holder.layoutPosition].groupID
                chatInfo.chatName = data[holder.layoutPosition].groupName
                val intent = Intent(mContext, ChatActivity::class.java)
                intent.putExtra("chatInfo", chatInfo)
                mContext.startActivity(intent)
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
