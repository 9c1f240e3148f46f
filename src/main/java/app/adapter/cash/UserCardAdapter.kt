/*
 * Lists CanPlayCashListUserBean users as cards with an avatar and a nickname; tapping a card opens
 * UserHomePageActivity for that user. onCreateViewHolder inflates the card and attaches a single
 * click listener, and onBindViewHolder only fills the image and the name. Which user is opened is
 * therefore looked up from the data list at tap time rather than fixed when the row is bound.
 */
package app.adapter.cash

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
import com.rendadex.zero.entity.CanPlayCashListUserBean
import common.click.ViewClickHelper.OnSingleClickListener

/**
 * 卡券用户列表，点击进入用户主页
 */
class UserCardAdapter(private var mContext: Context, private var data: List<CanPlayCashListUserBean>) :
    RecyclerView.Adapter<UserCardAdapter.UserCardHolder>() {
    override fun onBindViewHolder(holder: UserCardHolder, position: Int) {
        val bean = data[position]
        app.util.GlideImageLoader.loadImage(mContext, bean.head, holder.head)
        holder.nameTv.text = bean.nickName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserCardHolder {

        val holder = UserCardHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.item_can_play_home_user_card,
                parent, false
            )
        )
        // Reading holder.layoutPosition inside the click lets one listener per holder serve every
        // item the holder is later bound to.
        holder.itemView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(View: View?) {
                val intent = Intent(mContext, UserHomePageActivity::class.java)
                // The target screen gets the user under the "uid" extra.
                intent.putExtra("uid", data[holder.layoutPosition].uid)
                mContext.startActivity(intent)
            }
        })
        return holder
    }

    override fun getItemCount(): Int = data.size

    class UserCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val head: ImageView = itemView.findViewById(R.id.item_idea_detail_user_head)
        val nameTv: TextView = itemView.findViewById(R.id.item_idea_detail_user_name)
    }
}
