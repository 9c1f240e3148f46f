/*
 * Shows market stores in a list, each with a photo, name, area, optional distance and store type.
 * Clicks are debounced and passed to the listener as the row's position. The caller then looks the
 * store up in its own list.
 */
package app.market.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.entity.MarketStoreBean
import com.blankj.utilcode.util.ClickUtils

class StoreAdapter(var mContext: Context, var data: List<MarketStoreBean>, var listener: OnStoreClickListener) : RecyclerView.Adapter<StoreAdapter.StoreViewHolder>() {

    override fun onBindViewHolder(holder: StoreViewHolder, i: Int) {
        val marketStoreBeanList = data[i]

        GlideImageLoader.loadImage(mContext, marketStoreBeanList.photograph, holder.imageView);
        holder.nameTv.text = marketStoreBeanList.storeName
        // With no distance only the area is shown. Otherwise the distance in kilometres is
        // appended after a separator, for example the area followed by 3.5.
        if (TextUtils.isEmpty(marketStoreBeanList.distance)) {
            holder.addressTv.text = marketStoreBeanList.area
        } else {
            holder.addressTv.text = marketStoreBeanList.area + "丨距您" + marketStoreBeanList.distance + "公里"
        }

        // Only the first row shows distanceTv; the else branch hides it again when a holder is
        // reused for another position.
        if (i == 0) {
            holder.distanceTv.visibility = View.VISIBLE
        } else {
            holder.distanceTv.visibility = View.GONE
        }
        holder.typeTv.text = marketStoreBeanList.storeType;
    }



    override fun onCreateViewHolder(parent: ViewGroup, i: Int): StoreViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_market_store, parent, false)
        val holder = StoreViewHolder(view)
        // ClickUtils' debouncing listener drops clicks that arrive too soon after one another, so
        // a double tap does not fire onItemClick twice.
        view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(view: View?) {
                // layoutPosition is read when the click happens, so it matches the row currently
                // bound to this holder.
                listener.onItemClick(holder.layoutPosition);
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return data.size;
    }

    class StoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.item_market_store_image)
        val nameTv: TextView = itemView.findViewById(R.id.item_market_store_name)
        val addressTv: TextView = itemView.findViewById(R.id.item_market_store_address)
        val distanceTv: TextView = itemView.findViewById(R.id.item_market_store_distance)
        val typeTv: TextView = itemView.findViewById(R.id.item_market_store_type)
    }

    /**
     * Implemented by the caller to react to a store tap, given only the row position.
     */
    interface OnStoreClickListener {
        fun onItemClick(position: Int)
    }
}
