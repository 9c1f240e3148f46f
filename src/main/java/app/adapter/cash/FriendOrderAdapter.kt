/*
 * Shows friends (UserHeadBean) with an avatar and a nickname, plus at most one of three action
 * views per row, chosen by the bean's status. Each of the three views gets its click listener once
 * in onCreateViewHolder. The listener passes only the row's current layout position to the
 * FriendOrderListener given to the constructor, which decides what the action does.
 * onBindViewHolder only toggles visibility, so a status change shows up only after that row is
 * bound again.
 */
package app.adapter.cash

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.entity.UserHeadBean
import common.click.ViewClickHelper.OnSingleClickListener

/**
 * 好友列表，按状态显示对应的按钮
 */
class FriendOrderAdapter(private var mContext: Context, private var data: List<UserHeadBean>, private var listener: FriendOrderListener) :
    RecyclerView.Adapter<FriendOrderAdapter.FriendOrderHolder>() {

    override fun onBindViewHolder(holder: FriendOrderHolder, position: Int) {
        val bean = data[position]
        app.util.GlideImageLoader.loadImageWithPlaceholder(mContext, bean.avatar, holder.head)
        holder.nameTv.text = bean.nickname
        // Status -1 hides all three views, 0 shows followLayout, 1 shows followTwoView and 2 shows
        // followThreeView. Each of these branches sets all three views, so a recycled row does not
        // carry over an earlier row's action.
        when (bean.status) {
            -1 -> {
                holder.followLayout.visibility = View.GONE
                holder.followTwoView.visibility = View.GONE
                holder.followThreeView.visibility = View.GONE
            }
            0 -> {
                holder.followLayout.visibility = View.VISIBLE
                holder.followTwoView.visibility = View.GONE
                holder.followThreeView.visibility = View.GONE
            }
            1 -> {
                holder.followLayout.visibility = View.GONE
                holder.followTwoView.visibility = View.VISIBLE
                holder.followThreeView.visibility = View.GONE
            }
            2 -> {
                holder.followLayout.visibility = View.GONE
                holder.followTwoView.visibility = View.GONE
                holder.followThreeView.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendOrderHolder {

        val holder = FriendOrderHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.item_can_play_friend_order,
                parent, false
            )
        )
        // Each callback reads holder.layoutPosition when the tap happens, so the index names the
        // item the holder is bound to at that moment; the receiver maps it back to its data by
        // that index.
        holder.followLayout.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(View: View?) {
                listener.onFollowClick(holder.layoutPosition)
            }
        })
        holder.followTwoView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(View: View?) {
                listener.onFollowTwoClick(holder.layoutPosition)
            }
        })
        holder.followThreeView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(View: View?) {
                listener.onFollowThreeClick(holder.layoutPosition)
            }
        })
        return holder
    }

    override fun getItemCount(): Int = data.size

    class FriendOrderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val head: ImageView = itemView.findViewById(2131298257)
        val nameTv: TextView = itemView.findViewById(2131298258)
        val followLayout: LinearLayout = itemView.findViewById(2131298254)
        val followTwoView: TextView = itemView.findViewById(2131298256)
        val followThreeView: TextView = itemView.findViewById(2131298255)
    }

    /**
     * This is the contract for row actions: one method per action view, and each receives the
     * position of the tapped row.
     */
    interface FriendOrderListener {

        fun onFollowClick(position: Int)
        fun onFollowTwoClick(position: Int)
        fun onFollowThreeClick(position: Int)
    }
}
