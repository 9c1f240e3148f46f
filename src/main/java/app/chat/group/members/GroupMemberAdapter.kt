/*
 * Lists every group member with avatar and nickname, always followed by one add-member slot.
 * onBindViewHolder and the click listener both identify that slot as the position equal to
 * data.size. The slot hides the name, and tapping it launches SelectFriendCreateGroupActivity with
 * the groupId extra. Tapping a member entry does nothing.
 */
package app.chat.group.members

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.business.ixlelix.chat.creategroup.SelectFriendCreateGroupActivity
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import common.click.ViewClickHelper

class GroupMemberAdapter(private var mContext: Context, private var data: List<V2TIMGroupMemberFullInfo>, private var groupId: String) : RecyclerView.Adapter<GroupMemberAdapter.GroupMemberViewHolder>() {
    override fun onBindViewHolder(holder: GroupMemberViewHolder, position: Int) {
        if (position == data.size) {
            GlideImageLoader.loadResImage(mContext, R.drawable.chat_icon_add_member, holder.avatar)
            // The name is hidden for the add slot and made visible again for members. Without
            // that, a holder recycled from the slot would keep its name hidden.
            holder.nameView.visibility = View.GONE
        } else {
            val info = data[position]
            GlideImageLoader.loadImageWithPlaceholder(mContext, info.faceUrl, holder.avatar)
            holder.nameView.text = info.nickName
            holder.nameView.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupMemberViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.chat_item_detail_group_member, parent, false)
        val holder = GroupMemberViewHolder(view)
        view.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // The position is read at tap time so a recycled holder reports the slot it shows
                // now.
                if (holder.layoutPosition == data.size) {
                    val intent = Intent(mContext, SelectFriendCreateGroupActivity::class.java)
                    intent.putExtra("groupId", groupId)
                    mContext.startActivity(intent)
                }
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        // There is no cap on the count, so an empty list still gives one item, the add slot at
        // position 0, and 8 members give 9 items.
        return data.size + 1
    }


    class GroupMemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView
        val nameView : TextView

        init {
            avatar = itemView.findViewById(R.id.item_group_members_head)
            nameView = itemView.findViewById(R.id.item_group_members_name)
        }
    }
}
