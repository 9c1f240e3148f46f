/*
 * Shows agents' avatars as a strip of image cells, never more than maxCount of them. Each row's
 * layout root is itself the image view, so the holder needs no child lookups.
 */
package app.market.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.zero.R
import com.rendadex.zero.entity.WantBuyCarAgentBean

class AgentAvatarAdapter(private val context: Context, private var agents: MutableList<WantBuyCarAgentBean>, private var maxCount: Int) : RecyclerView.Adapter<AgentAvatarAdapter.AvatarHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): AvatarHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_want_buy_car_avatar, parent, false)
        return AvatarHolder(view)
    }

    override fun getItemCount(): Int {
        // Caps the count. With 12 agents and maxCount 8, only positions 0–7 are bound; with 5
        // agents, all 5 appear.
        return if (agents.size <= maxCount) agents.size else maxCount
    }

    override fun onBindViewHolder(avatarHolder: AvatarHolder, position: Int) {
        val avatar = agents[position].avatar
        // Only a null avatar is skipped here. An empty string is still passed to the loader.
        if (avatar != null) {
            GlideImageLoader.loadImageWithPlaceholder(context, avatar, avatarHolder.avatarView)
        }
    }

    class AvatarHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * item_want_buy_car_avatar's root must be a ShapeableImageView, otherwise this cast throws
         * when the holder is created.
         */
        val avatarView: ShapeableImageView = v as ShapeableImageView
    }

}
