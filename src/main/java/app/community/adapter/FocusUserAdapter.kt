/*
 * Lists CommunityDetailUserBean users with avatar, nickname and at most one of three follow
 * controls, and opens UserHomePageActivity when a row is tapped. Taps on the follow controls are
 * not handled here. Each is passed to the FocusClickListener given to the constructor, along with
 * the row's current layout position, so the caller decides what the tap does and updates the bean.
 * After changing a user's focusStatus, the caller must notify the adapter so that onBindViewHolder
 * runs again and shows the matching control.
 */
package app.community.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.business.my.UserHomePageActivity
import com.rendadex.zero.entity.CommunityDetailUserBean
import common.click.ViewClickHelper

class FocusUserAdapter(
        private var mContext: Context,
        private var data: MutableList<CommunityDetailUserBean>,
        private var listener: FocusClickListener
) : RecyclerView.Adapter<FocusUserAdapter.FocusUserViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FocusUserViewHolder {
        val view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_join_friend_order_list, parent, false)
        val holder = FocusUserViewHolder(view)
        view.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(mContext, UserHomePageActivity::class.java)
                // The uid is taken from the row this holder shows at tap time, found through
                // layoutPosition, and passed under the "uid" extra.
                intent.putExtra("uid", data[holder.layoutPosition].uid)
                mContext.startActivity(intent)
            }
        })
        // Listeners are attached once per holder, not on each bind. Each one looks up the position
        // only when tapped, so it stays correct after the holder is recycled to another row.
        holder.followLayout.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                listener.onFollowClick(holder.layoutPosition)
            }
        })
        holder.followTwoTv.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                listener.onFollowTwoClick(holder.layoutPosition)
            }
        })
        holder.followThreeTv.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                listener.onFollowThreeClick(holder.layoutPosition)
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: FocusUserViewHolder, position: Int) {
        val bean = data[position]
        // This is the placeholder variant of the loader, while the other adapters use plain
        // loadImage for their images.
        GlideImageLoader.loadImageWithPlaceholder(mContext, bean.head, holder.headImage)
        holder.nameTv.text = bean.nickName
        // -1 hides every follow button, 0..2 show only the matching one
        when (bean.focusStatus) {
            -1 -> {
                // Each branch sets all three views, not just the one to show, because a recycled
                // holder may still display the control its previous row needed. For example,
                // focusStatus 1 leaves only followTwoTv visible.
                holder.followLayout.visibility = View.GONE
                holder.followTwoTv.visibility = View.GONE
                holder.followThreeTv.visibility = View.GONE
            }
            0 -> {
                holder.followLayout.visibility = View.VISIBLE
                holder.followTwoTv.visibility = View.GONE
                holder.followThreeTv.visibility = View.GONE
            }
            1 -> {
                holder.followLayout.visibility = View.GONE
                holder.followTwoTv.visibility = View.VISIBLE
                holder.followThreeTv.visibility = View.GONE
            }
            2 -> {
                holder.followLayout.visibility = View.GONE
                holder.followTwoTv.visibility = View.GONE
                holder.followThreeTv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each callback receives the row's position in data at tap time. The implementer uses it to
     * find the user and change its state.
     */
    interface FocusClickListener {
        fun onFollowClick(position: Int)
        fun onFollowTwoClick(position: Int)
        fun onFollowThreeClick(position: Int)
    }

    class FocusUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headImage: ImageView
        val nameTv: TextView
        val followLayout: LinearLayout
        val followTwoTv: TextView
        val followThreeTv: TextView

        /**
         * The five views are found once when the holder is built and are reused for every row it
         * binds.
         */
        init {
            headImage = itemView.findViewById(R.id.item_join_friend_order_list_head)
            nameTv = itemView.findViewById(R.id.item_join_friend_order_list_name)
            followLayout = itemView.findViewById(R.id.item_join_friend_order_list_follow)
            followTwoTv = itemView.findViewById(R.id.item_join_friend_order_list_follow_two)
            followThreeTv = itemView.findViewById(R.id.item_join_friend_order_list_follow_three)
        }
    }

}
