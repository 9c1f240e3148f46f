/*
 * Lists store events as cards showing name, car image, type label, price, struck-out guide price,
 * the saving and the active date range. Tapping a card opens GroupDetailActivity with that event's
 * productId under the "id" extra. The click listener is attached once per holder and looks up the
 * row at tap time, so it stays correct when the holder is rebound to other events.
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
import app.util.DateFormatter
import app.util.GlideImageLoader
import app.util.PriceFormatter
import com.rendadex.zero.R
import com.rendadex.zero.business.market.GroupDetailActivity
import com.rendadex.zero.entity.StoreEventBean

class StoreEventAdapter(var context: Context, var storeEvents: List<StoreEventBean>) : RecyclerView.Adapter<StoreEventAdapter.StoreEventHolder>() {


    override fun onBindViewHolder(holder: StoreEventHolder, position: Int) {
        val bean = storeEvents[position]
        holder.nameTv.text = bean.name
        GlideImageLoader.loadImage(context, bean.carImage, holder.imageView)
        // Only CUSTOM and SPECIAL_OFFER set a label. Any other carType leaves the text from the
        // layout or from the event previously bound to this holder.
        when (bean.carType) {
            "CUSTOM" -> holder.typeTv.text = "定制车"
            "SPECIAL_OFFER" -> holder.typeTv.text = "特价车"
        }
        holder.priceTv.text = PriceFormatter.formatPrice(bean.price.toString()) + "万"
        holder.moneyTv.text = "指导价" + PriceFormatter.formatPrice(bean.guidePrice.toString()) + "万"
        // Assigning flags replaces all existing paint flags with strike-through alone, rather than
        // adding it to them.
        holder.moneyTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // The saving is guidePrice minus price, so a guide of 20 and a price of 17.5 give 2.5
        // before formatting. A price above the guide yields a negative saving.
        holder.downPriceTv.text = "立省" + PriceFormatter.formatPrice(bean.guidePrice.minus(bean.price).toString()) + "万!!!"
        holder.timeTv.text = DateFormatter.format(bean.startTime) + " - " + DateFormatter.format(bean.endTime)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreEventHolder {
        val v: View = LayoutInflater.from(context).inflate(R.layout.item_event, parent, false)
        val holder = StoreEventHolder(v)
        // The debouncing listener from utilcode drops rapid repeat taps, so a quick double tap
        // opens the detail screen once.
        v.setOnClickListener(object : com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(view: View?) {
                val intent = Intent(context, GroupDetailActivity::class.java)
                // layoutPosition is read when tapped, not when the holder is created, so it points
                // at the event currently shown.
                intent.putExtra("id", storeEvents[holder.layoutPosition].productId)
                context.startActivity(intent)
            }
        })
        return holder
    }

    override fun getItemCount() = storeEvents.size

    class StoreEventHolder(v: View) : RecyclerView.ViewHolder(v) {
        val nameTv = itemView.findViewById<TextView>(R.id.item_market_name)
        val imageView = itemView.findViewById<ImageView>(R.id.item_market_image)
        val typeTv = itemView.findViewById<TextView>(R.id.item_market_type)
        val priceTv = itemView.findViewById<TextView>(R.id.item_market_price)
        val moneyTv = itemView.findViewById<TextView>(R.id.item_market_money)
        val downPriceTv = itemView.findViewById<TextView>(R.id.item_market_down_price)
        val timeTv = itemView.findViewById<TextView>(R.id.item_market_time)
        val joinTv = itemView.findViewById<TextView>(R.id.item_market_join)
    }
}
