/*
 * Shows followed users as rows with an avatar and a nickname, and opens a one-to-one chat with the
 * user whose row is tapped. The preferences helper is initialised when the adapter is built, so
 * the click handler can read the stored user id. An empty user id sends the user to login instead
 * of opening the chat. Each click listener is attached once per created holder and looks up its
 * row through layoutPosition at click time, so it follows the data as holders are recycled.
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
import com.rendadex.zero.entity.FollowBean
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import common.click.ViewClickHelper
import com.rendadex.zero.business.login.LoginNavigator

class SearchFriendAdapter(private var mContext: Context, private var data: List<FollowBean>): RecyclerView.Adapter<SearchFriendAdapter.SearchFriendHolder>() {
    /**
     * Singleton preferences helper; property initialisers run in declaration order, so this is
     * assigned before the init block below calls init on it.
     */
    private val prefs = PrefsManager.getInstance()
    override fun onBindViewHolder(holder: SearchFriendHolder, i: Int) {
        val friendBean = data[i]
        GlideImageLoader.loadImageWithPlaceholder(mContext, friendBean.avatarImagePath, holder.avatar)
        holder.nameTv.text = friendBean.nickname
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SearchFriendHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_search_friend, parent, false)
        val searchFriendHolder = SearchFriendHolder(itemView)
        // The listener is attached here rather than in onBindViewHolder, so one listener serves a
        // holder for its whole life and must not capture a specific bean.
        itemView.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // 如果还未登录跳妙先登录
                if (TextUtils.isEmpty(prefs.getUserId())) {
                    LoginNavigator.startLogin(mContext)
                    return
                }else{
                    val chatInfo = ChatInfo()
                    chatInfo.setType(V2TIMConversation.V2TIM_C2C)
                    // The user's uid becomes the C2C conversation id and their nickname the chat
                    // title; the ChatInfo is handed to ChatActivity under the "chatInfo" extra
                    // key.
                    chatInfo.setId(data[searchFriendHolder.layoutPosition].uid)
                    chatInfo.setChatName(data[searchFriendHolder.layoutPosition].nickname)
                    val intent = Intent(mContext, ChatActivity::class.java)
                    intent.putExtra("chatInfo", chatInfo)
                    mContext.startActivity(intent)
                }
            }
        })
        return searchFriendHolder
    }

    init {
        prefs.init(mContext)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class SearchFriendHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.item_search_friend_head)
        val nameTv: TextView = itemView.findViewById(R.id.item_search_friend_name)
    }
}
