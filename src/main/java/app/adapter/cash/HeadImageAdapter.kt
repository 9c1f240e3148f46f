/*
 * Shows one head ImageView per string in the list, loading each through GlideImageLoader.loadImage
 * when a row is bound. There is no click handling, and the row count is the list size.
 */
package app.adapter.cash

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R

/**
 * 卡券头像列表
 */
class HeadImageAdapter(private var mContext: Context, private var data: List<String>) :
    RecyclerView.Adapter<HeadImageAdapter.HeadImageHolder>() {
    override fun onBindViewHolder(holder: HeadImageHolder, position: Int) {
        val s = data[position]
        // Each bind loads the image for the current position into the holder's view, replacing
        // what a recycled holder last showed.
        app.util.GlideImageLoader.loadImage(mContext, s, holder.head)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeadImageHolder {
        val holder = HeadImageHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.item_home_cash_user_head,
                parent, false
            )
        )
        return holder
    }

    override fun getItemCount(): Int = data.size

    class HeadImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var head: ImageView = itemView.findViewById(R.id.item_cash_detail_head)
    }
}
