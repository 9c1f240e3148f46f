/*
 * Binds group-buying market items to list rows. Each row shows the car name and image, a type
 * label, the price, a struck-through guide price, the saving and the time window.
 * onCreateViewHolder inflates either a head layout or an item layout by view type. For item rows
 * it attaches a click listener that records an analytics event and opens GroupDetailActivity with
 * the item's productId. The data list is read by position both when binding and at click time, so
 * it must stay in step with what the adapter has been notified of.
 */
package app.market.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.Analytics.AnalyticsTracker
import app.util.DateFormatter
import app.util.GlideImageLoader
import app.util.PriceFormatter
import com.rendadex.zero.R
import com.rendadex.zero.business.market.GroupDetailActivity
import com.rendadex.zero.entity.MarketBean

/**
 * mContext is used to inflate layouts, load images, resolve the analytics tracker and start the
 * detail activity.
 */
class MarketAdapter(var mContext: Context, var data: List<MarketBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids compared in onCreateViewHolder; only viewTypeHead selects the head layout.
     */
    private val viewTypeHead = 1
    private val viewTypeItem = 2

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) viewTypeItem else viewTypeItem
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        if (holder is HeadViewHolder) {
        } else if (holder is MarketViewHolder) {
            holder.nameTv.text = item.name
            GlideImageLoader.loadImage(mContext, item.carImage, holder.imageView )
            // An unknown carType leaves typeTv untouched, so a recycled row keeps whatever label
            // its view had before.
            when (item.carType) {
                "SPECIAL_OFFER" -> holder.typeTv.text = "特价车"
                "CUSTOM" -> holder.typeTv.text = "定制车"
                else -> {
                }
            }
            // Prices are turned into strings, passed through PriceFormatter, and the unit suffix
            // is appended.
            holder.priceTv.text = PriceFormatter.formatPrice(item.price.toString()) + "万"
            holder.moneyTv.text = "指导价" + PriceFormatter.formatPrice(item.guidePrice.toString()) + "万"
            holder.moneyTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG // 中间横线
            // The saving is computed as guidePrice minus price before formatting; for example, 20
            // and 18 give 2.
            holder.downPriceTv.text = "立省" + PriceFormatter.formatPrice((item.guidePrice - item.price).toString()) + "万!!!"
            // Start and end times are formatted separately and joined by a dash.
            holder.timeTv.text = DateFormatter.format(item.startTime) + " - " + DateFormatter.format(item.endTime)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == viewTypeHead) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_centre_head, parent, false)
            return HeadViewHolder(view)
        }
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_market, parent, false)
        val holder = MarketViewHolder(view)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // holder.layoutPosition is read at click time rather than at creation, because the
                // holder is rebound to different positions.
                AnalyticsTracker.getInstance(mContext).trackEvent(data[holder.layoutPosition].id,
                        data[holder.layoutPosition].name, "market_group_buying_goods_click")

                var intent = Intent(mContext, GroupDetailActivity::class.java)
                // The detail screen receives productId under the key id, while tracking above uses
                // the item's own id.
                intent.putExtra("id", data[holder.layoutPosition].productId)
                mContext.startActivity(intent)

            }
        })
        return holder
    }

    /**
     * Looks up the item row's views once per holder so binding does not search the layout again.
     */
    class MarketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTv: TextView = itemView.findViewById(R.id.item_market_name)
        val imageView: ImageView = itemView.findViewById(R.id.item_market_image)
        val typeTv: TextView = itemView.findViewById(R.id.item_market_type)
        val priceTv: TextView = itemView.findViewById(R.id.item_market_price)
        val moneyTv: TextView = itemView.findViewById(R.id.item_market_money)
        val downPriceTv: TextView = itemView.findViewById(R.id.item_market_down_price)
        val timeTv: TextView = itemView.findViewById(R.id.item_market_time)
        val joinTv: TextView = itemView.findViewById(R.id.item_market_join)
    }

    /**
     * Views of the head layout; onBindViewHolder sets nothing on them.
     */
    class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headTwo: ImageView = itemView.findViewById(R.id.item_market_head_two)
        val headFive: ImageView = itemView.findViewById(R.id.item_market_head_five)
    }


}
