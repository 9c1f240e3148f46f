/*
 * Draws a row of avatars for a list of followed users and lets a tap toggle that user's isCheck
 * flag. Binding only loads the avatar image, so the toggled flag is stored in the FollowBean
 * objects passed in and is not shown by this adapter.
 */
package app.friend.group

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.entity.FollowBean

/**
 *
 * 群头像adapter
 */
class AvatarAdapter(private var mContext: Context, private var data: List<FollowBean>): RecyclerView.Adapter<AvatarAdapter.AvatarHolder>() {

    override fun onBindViewHolder(holder: AvatarHolder, i: Int) {
        val followBean = data[i]
        GlideImageLoader.loadImageWithPlaceholder(mContext, followBean.avatarImagePath, holder.avatar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): AvatarHolder {
        val root = LayoutInflater.from(mContext).inflate(R.layout.item_create_group2, parent, false)
        val groupHolder = AvatarHolder(root)
        root.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Example: a row whose isCheck is false becomes true on the first tap and false
                // again on the second; notifyItemChanged then rebinds only that row.
                data[groupHolder.layoutPosition].isCheck = !data[groupHolder.layoutPosition].isCheck
                notifyItemChanged(groupHolder.layoutPosition)
            }
        })
        return groupHolder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class AvatarHolder(itemView: View) :  RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
    }
}
