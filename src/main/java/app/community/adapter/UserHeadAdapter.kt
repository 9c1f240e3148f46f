/*
 * Shows a row of user avatars from CommunityDetailUserBean items and opens UserHomePageActivity
 * for the tapped user, passing its uid. The adapter reads from the data list it was given, and the
 * click listener reads that same list at tap time.
 */
package app.community.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.business.my.UserHomePageActivity
import com.rendadex.zero.entity.CommunityDetailUserBean
import common.click.ViewClickHelper

class UserHeadAdapter(
    private var mContext: Context,
    private var data: MutableList<CommunityDetailUserBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var headImage: ImageView

        init {
            headImage = itemView.findViewById(R.id.item_community_detail_user_head)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates HeadViewHolder, so this check passes for every
        // holder it made.
        if (holder is HeadViewHolder) {
            val bean = data[position]
            GlideImageLoader.loadImage(mContext, bean.head, holder.headImage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_community_detail_user, parent, false)
        val holder = HeadViewHolder(view)
        view.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(mContext, UserHomePageActivity::class.java)
                // layoutPosition is read at tap time, so a recycled holder opens the user it
                // currently shows and not the one it was created for.
                intent.putExtra("uid", data[holder.layoutPosition].uid)
                mContext.startActivity(intent)
            }

        })
        return holder

    }

}
