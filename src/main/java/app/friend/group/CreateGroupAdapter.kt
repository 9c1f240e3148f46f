/*
 * Lists followed users with avatar, nickname and a checkbox for choosing group members, and tells
 * an ItemCheckListener about each selection change. Users already in the group, supplied through
 * setJoinedUsers, get a gray background and a fixed checked box, and tapping them does nothing.
 * Selection lives in each FollowBean's isCheck flag: the click handler set up in
 * onCreateViewHolder flips it, and onBindViewHolder reads it to pick the checkbox image. Calling
 * setJoinedUsers rebinds every row so the new membership is drawn.
 */
package app.friend.group

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.entity.FollowBean
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo

/**
 * 创建群聊adapter
 */
class CreateGroupAdapter(private var mContext: Context, private var data: List<FollowBean>, private var listener: CreateGroupAdapter.ItemCheckListener) : RecyclerView.Adapter<CreateGroupAdapter.CreateGroupHolder>() {
    /**
     * Current group members. It starts empty, and while it is empty every row can be selected and
     * no background is set while binding.
     */
    private var joinedUsers: ArrayList<V2TIMGroupMemberFullInfo> = ArrayList()

    /**
     * Membership is decided by matching a member's userID against the bean's uid. Example: if
     * joinedUsers holds a member whose userID equals this row's uid, the row is drawn gray and
     * checked whatever its isCheck value.
     */
    override fun onBindViewHolder(holder: CreateGroupHolder, i: Int) {
        val followBean = data[i]
        GlideImageLoader.loadImageWithPlaceholder(mContext, followBean.avatarImagePath, holder.headIcon)
        holder.nameTv.text = followBean.nickname
        if (!joinedUsers.isNullOrEmpty()) {
            val existMember = joinedUsers.firstOrNull { it.userID == followBean.uid }
            if (existMember == null) {
                // Non-members have the white background set explicitly, because a recycled holder
                // may still carry the gray background from a member row.
                holder.groupBg.setBackgroundResource(com.velrorio.pay.R.color.white)
                if (followBean.isCheck) {
                    holder.checkIcon.setImageResource(R.mipmap.checkbox_checked)
                }else{
                    holder.checkIcon.setImageResource(R.mipmap.checkbox_normal)
                }
            }else{
                holder.groupBg.setBackgroundResource(R.color.bg_gray_bg)
                holder.checkIcon.setImageResource(R.mipmap.checkbox_checked)
            }
        }else{
            if (followBean.isCheck) {
                holder.checkIcon.setImageResource(R.mipmap.checkbox_checked)
            }else{
                holder.checkIcon.setImageResource(R.mipmap.checkbox_normal)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CreateGroupHolder {
        val root = LayoutInflater.from(mContext).inflate(R.layout.item_create_group, parent, false)
        val createGroupHolder = CreateGroupHolder(root)
        root.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A tap on an existing member changes nothing and does not call the listener. For
                // any other row the flag is flipped, that row is redrawn, and the listener
                // receives its position.
                if (!joinedUsers.isNullOrEmpty()) {
                    val existMember = joinedUsers.firstOrNull { it.userID == data[createGroupHolder.layoutPosition].uid }
                    if (existMember == null) {
                        data[createGroupHolder.layoutPosition].isCheck = !data[createGroupHolder.layoutPosition].isCheck
                        notifyItemChanged(createGroupHolder.layoutPosition)
                        listener.onItemChecked(createGroupHolder.layoutPosition)
                    }
                }else{
                    data[createGroupHolder.layoutPosition].isCheck = !data[createGroupHolder.layoutPosition].isCheck
                    notifyItemChanged(createGroupHolder.layoutPosition)
                    listener.onItemChecked(createGroupHolder.layoutPosition)
                }
            }
        })
        return createGroupHolder
    }

    /**
     * Stores the given list reference as-is, then rebinds all rows, because any row's member state
     * may have changed.
     */
    fun setJoinedUsers(joinUserList: ArrayList<V2TIMGroupMemberFullInfo>){
        this.joinedUsers = joinUserList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class CreateGroupHolder(itemView: View) :  RecyclerView.ViewHolder(itemView) {
        val headIcon: ImageView = itemView.findViewById(R.id.head_icon)
        val nameTv: TextView = itemView.findViewById(R.id.name_view)
        val checkIcon: ImageView = itemView.findViewById(R.id.check_icon)
        val groupBg: LinearLayout = itemView.findViewById(R.id.group_bg)
    }

    /**
     * Implemented by the host to learn that the row at this position has just toggled its isCheck
     * flag. It is not called for rows of existing members.
     */
    interface ItemCheckListener{
        fun onItemChecked(position: Int)
    }
}
