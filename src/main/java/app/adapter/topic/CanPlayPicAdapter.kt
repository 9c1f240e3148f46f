/*
 * Shows a list of pictures in a RecyclerView, one row per CanPlayPicBean, each with an image
 * loaded through GlideImageLoader and an optional caption. onCreateViewHolder inflates
 * item_can_play_pic, and the holder looks up its three views once. onBindViewHolder then fills
 * them for a position and hides the caption block when the bean has no supplement text.
 */
package app.adapter.topic

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R
import com.rendadex.zero.entity.CanPlayPicBean

import app.util.GlideImageLoader

class CanPlayPicAdapter(var context: Context, var items: List<CanPlayPicBean>) : RecyclerView.Adapter<CanPlayPicAdapter.CanPlayPicViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CanPlayPicViewHolder, position: Int) {
        val item = items[position]
        GlideImageLoader.loadImage(context, item.imageUrl, holder.image)
        // TextUtils.isEmpty is true for both null and empty text. Both branches set visibility
        // because a recycled holder may still be GONE from an earlier row.
        if (TextUtils.isEmpty(item.supplement)) holder.layout.visibility = View.GONE else {
            holder.supplement.text = item.supplement
            holder.layout.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CanPlayPicViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_can_play_pic, parent, false)
        return CanPlayPicViewHolder(view)
    }

    class CanPlayPicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.item_idea_detail_head)
        var supplement: TextView = itemView.findViewById(R.id.item_idea_detail_title)
        var layout: LinearLayout = itemView.findViewById(R.id.item_idea_detail_title_layout)
    }
}
