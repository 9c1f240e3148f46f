/*
 * Lists followed users grouped by their letter field. Each entry shows its avatar and nickname,
 * and a letter header appears above the first entry of each group. The header logic compares each
 * position with the first index of its letter, so entries that share a letter must be next to each
 * other in data. A tap checks the user id stored in PrefsManager and opens login when it is empty.
 * Otherwise it opens a one-to-one ChatActivity for that user.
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

class FriendListAdapter(private var mContext: Context, private var data: List<FollowBean>): RecyclerView.Adapter<FriendListAdapter.FriendViewHolder>() {

    /**
     * The shared PrefsManager is initialised with this adapter's context in init, before any click
     * reads userId.
     */
    private val mSp = PrefsManager.getInstance()
    init {
        mSp.init(mContext)
    }

    class FriendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val letterView: TextView = itemView.findViewById(R.id.item_chat_friend_list_letter)
        val avatarView: ImageView = itemView.findViewById(R.id.item_chat_friend_list_head)
        val nameTv: TextView = itemView.findViewById(R.id.item_chat_friend_list_name)
    }

    /**
     * Scans linearly and returns the first matching position, or -1 when no entry has that letter
     * or the list is empty. Because onBindViewHolder calls it for every row, each bind costs time
     * in proportion to the list size.
     */
    fun indexOfLetter(letter: String): Int {
        for (i in 0 until itemCount) {
            if (data[i].letter == letter) {
                return i
            }
        }
        return -1
    }

    /**
     * No bounds check is made, so position must lie in 0 until itemCount.
     */
    fun letterAt(position: Int): String {
        return data[position].letter
    }

    /**
     * Worked example with letters [A, A, B]: position 1 gives indexOfLetter("A") = 0, which is not
     * 1, so the header is hidden, while position 2 gives indexOfLetter("B") = 2, so the "B" header
     * is shown.
     */
    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        val friend = data[position]

        // Show the letter header only on the first item of each letter group
        if (indexOfLetter(letterAt(position)) == position) {
            holder.letterView.visibility = View.VISIBLE
            holder.letterView.text = friend.letter
        } else {
            // The header is reset explicitly because a recycled holder may still show the header
            // from an earlier row. GONE also removes the space the header took.
            holder.letterView.visibility = View.GONE
        }
        GlideImageLoader.loadImageWithPlaceholder(mContext, friend.avatarImagePath, holder.avatarView)
        holder.nameTv.text = friend.nickname
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_friend_list, parent, false)
        val holder = FriendViewHolder(view)
        // The listener is set once per holder and looks up the row through layoutPosition at tap
        // time, so it follows the row the holder currently shows.
        view.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Not logged in: go to login instead of opening the chat
                if (TextUtils.isEmpty(mSp.userId)) {
                    LoginNavigator.startLogin(mContext)
                    return
                }
                // A one-to-one ChatInfo uses the followed user's uid as the conversation id and
                // their nickname as the title. It travels under the "chatInfo" extra key, the same
                // key GroupListAdapter uses.
                val chatInfo = ChatInfo()
                chatInfo.type = V2TIMConversation.V2TIM_C2C
                chatInfo.id = data[holder.layoutPosition].uid
                chatInfo.chatName = data[holder.layoutPosition].nickname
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
