/*
 * Renders one row per UserHeadBean with an avatar loaded by GlideImageLoader and the user's
 * nickname, and opens UserHomePageActivity when the row is tapped. The click listener is attached
 * once in onCreateViewHolder. It finds the user from the holder's current layout position and
 * passes that user's uid as the "uid" extra.
 */
package app.adapter.topic

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R
import com.rendadex.zero.business.my.UserHomePageActivity
import com.rendadex.zero.entity.UserHeadBean

import app.util.GlideImageLoader

import com.blankj.utilcode.util.ClickUtils

class UserHeadAdapter(var context: Context,var items: List<UserHeadBean>) : RecyclerView.Adapter<UserHeadAdapter.UserHeadViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: UserHeadViewHolder, position: Int) {
        val item = items[position]
        GlideImageLoader.loadImage(context, item.avatar, holder.avatar )
        holder.nameTv.text= item.nickname
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserHeadViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_user_head, parent, false)
        val holder = UserHeadViewHolder(view)
        // ClickUtils.OnDebouncingClickListener ignores clicks that come too soon after the
        // previous one, so a quick double tap does not open the profile screen twice.
        view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                val intent= Intent(context, UserHomePageActivity::class.java)
                intent.putExtra("uid", items[holder.layoutPosition].uid)
                context.startActivity(intent)
            }
        })
        return holder
    }

    class UserHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatar: ImageView = itemView.findViewById(R.id.item_idea_detail_user_head)
        var nameTv: TextView= itemView.findViewById(R.id.item_idea_detail_user_name)
    }
}
