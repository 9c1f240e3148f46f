/*
 * Shows CheapBuyCarBean items as rows with a picture, name, price and tag, and opens
 * CarsDetailActivity with the item's productId when a row is tapped. The adapter reads the given
 * list by index, so the list's size must match what the adapter was last told.
 */
package app.adapter.user

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R
import com.rendadex.zero.business.market.CarsDetailActivity
import com.rendadex.zero.entity.CheapBuyCarBean

import app.util.GlideImageLoader

class CheapBuyCarAdapter(private val context: Context, private val cars: List<CheapBuyCarBean>) :
    RecyclerView.Adapter<CheapBuyCarAdapter.CarViewHolder>() {

    class CarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.item_cheap_buy_car_image)
        val nameTv: TextView = itemView.findViewById(R.id.item_cheap_buy_car_name)
        val priceView: TextView = itemView.findViewById(R.id.item_cheap_buy_car_price)
        val tagView: TextView = itemView.findViewById(R.id.item_cheap_buy_car_tag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarViewHolder {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.item_cheap_buy_car, parent, false)
        val viewHolder = CarViewHolder(itemView)
        // 设置子项点击事件
        itemView.setOnClickListener(object : com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                val car = cars[viewHolder.layoutPosition]
                val intent = Intent(context, CarsDetailActivity::class.java)
                intent.putExtra("id", car.productId)
                context.startActivity(intent)
            }
        })
        return viewHolder
    }

    override fun onBindViewHolder(holder: CarViewHolder, position: Int) {
        val car = cars[position]
        // A null or empty picture list falls back to car_default. Otherwise only the first picture
        // is loaded.
        if (car.carModelPicture == null || car.carModelPicture.isEmpty()) {
            holder.image.setImageResource(R.drawable.car_default)
        } else {
            GlideImageLoader.loadImage(context, car.carModelPicture[0], holder.image)
        }
        // Joins series and model with a space. The price gets the 万 unit appended, so a storePrice
        // of 12.5 shows as 12.5万.
        holder.nameTv.text = car.carSeriesName + " " + car.carModelName
        holder.priceView.text = car.storePrice + "万"
        // The tag is cleared explicitly when empty, so a recycled holder does not keep the
        // previous car's tag.
        if (TextUtils.isEmpty(car.carTag)) {
            holder.tagView.text = ""
        } else {
            holder.tagView.text = car.carTag
        }
    }

    override fun getItemCount(): Int {
        return cars.size
    }
}
