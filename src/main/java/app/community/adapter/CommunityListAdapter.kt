/*
 * Shows a list of CommunityListBean events, each row with a poster, title, start and end time,
 * price and release date, and opens CommunityDetailActivity for the tapped row. onCreateViewHolder
 * inflates a row and attaches its click listener once per holder. onBindViewHolder then fills the
 * same views again for every position the holder is reused for. The click listener reads the
 * shared data list when the tap happens, so the list must still hold that row at that moment.
 */
package app.community.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.DateFormatter
import app.util.GlideImageLoader
import app.util.PriceFormatter
import com.rendadex.zero.R
import com.rendadex.zero.business.canplay.community.CommunityDetailActivity
import com.rendadex.zero.entity.CommunityListBean
import common.click.ViewClickHelper

class CommunityListAdapter(
        private var mContext: Context,
        private var data: MutableList<CommunityListBean>,
) : RecyclerView.Adapter<CommunityListAdapter.CommunityListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityListViewHolder {
        val view: View = LayoutInflater.from(mContext)
                .inflate(R.layout.item_community_list, parent, false)
        val holder: CommunityListViewHolder = CommunityListViewHolder(view)
        view.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                val intent: Intent = Intent(mContext, CommunityDetailActivity::class.java)
                // The id is read through layoutPosition when the tap happens rather than captured
                // here, because a recycled holder shows many rows over its life. The detail screen
                // gets it under the "id" extra.
                intent.putExtra("id", data[holder.layoutPosition].id)
                mContext.startActivity(intent)
            }
        })
        return holder

    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CommunityListViewHolder, position: Int) {
        val bean = data[position]
        GlideImageLoader.loadImage(mContext, bean.poster, holder.image)
        holder.title.text = bean.title
        // Start and end are formatted separately and joined with "——" into one line of text.
        holder.timeRange.text = DateFormatter.formatDateTime(bean.startTime) + "——" + DateFormatter.formatDateTime(bean.endTime)
        // Only an exact 0.0 shows the free label. A cost of 25.0 shows formatPrice(25.0) followed
        // by "¥/人".
        if (bean.cost == 0.0) {
            holder.price.text = "免费"
        } else {
            holder.price.text = "${PriceFormatter.formatPrice(bean.cost)}¥/人"
        }
        // The release date comes from effectiveStartTime, not startTime, and is formatted as a
        // date only.
        holder.releaseTime.text = DateFormatter.formatDate(bean.effectiveStartTime)
    }

    class CommunityListViewHolder : RecyclerView.ViewHolder {
        val image: ImageView
        val title: TextView
        val timeRange: TextView
        val releaseTime: TextView
        val price: TextView

        /**
         * Each view is looked up once, when the holder is created, so binding does no findViewById
         * calls.
         */
        constructor(itemView: View) : super(itemView) {
            image = itemView.findViewById(R.id.item_community_list_image)
            title = itemView.findViewById(R.id.item_community_list_title)
            timeRange = itemView.findViewById(R.id.item_community_list_time)
            releaseTime = itemView.findViewById(R.id.item_community_list_release_time)
            price = itemView.findViewById(R.id.item_community_list_price)
        }

    }

}
