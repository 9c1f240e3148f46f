/*
 * Shows group member avatars in a grid, with an add-user slot after the members while the list has
 * fewer than 8 entries. Binding and click handling both treat the position equal to data.size as
 * that slot. Tapping the slot opens SelectFriendCreateGroupActivity with the groupId extra, and
 * tapping a member avatar does nothing.
 */
package app.chat.group.members

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.business.ixlelix.chat.creategroup.SelectFriendCreateGroupActivity
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import common.click.ViewClickHelper

class GroupFaceAdapter(private var mContext: Context, private var data: List<V2TIMGroupMemberFullInfo>, private var groupId: String) : RecyclerView.Adapter<GroupFaceAdapter.GroupFaceViewHolder>() {
    override fun onBindViewHolder(holder: GroupFaceViewHolder, position: Int) {
        // Position data.size exists only when getItemCount adds the extra slot, so that slot gets
        // the fixed add-user icon in place of a member face.
        if (position == data.size) {
            GlideImageLoader.loadResImage(mContext, R.drawable.chat_icon_add_user, holder.avatar)
        } else {
            val info = data[position]
            GlideImageLoader.loadImageWithPlaceholder(mContext, info.faceUrl, holder.avatar)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupFaceViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.chat_item_detail_group_face, parent, false)
        val holder = GroupFaceViewHolder(view)
        view.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // layoutPosition is read when the tap happens, because a recycled holder can move
                // to another position; only the trailing slot responds.
                if (holder.layoutPosition == data.size) {
                    val intent = Intent(mContext, SelectFriendCreateGroupActivity::class.java)
                    intent.putExtra("groupId", groupId)
                    mContext.startActivity(intent)
                }
            }
        })
        return holder
    }

    // A trailing "add" slot is shown only while there are fewer than 8 members
    override fun getItemCount(): Int {
        // For example, 5 members give 6 items with the add slot at index 5. With 8 or more members
        // the count is exactly data.size, so no position equals data.size and the add branch never
        // runs.
        return if (data.size < 8) {
            data.size + 1
        } else {
            data.size
        }
    }


    class GroupFaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView

        init {
            avatar = itemView.findViewById(R.id.item_group_chat_detail_head)
        }
    }
}
