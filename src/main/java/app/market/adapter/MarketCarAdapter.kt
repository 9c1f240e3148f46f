/*
 * Shows a list of MarketModelBean cars in a RecyclerView, one item_store_car row each, and opens
 * CarsDetailActivity with the tapped row's productId. onCreateViewHolder inflates a row and
 * attaches its click listener once. onBindViewHolder then fills whichever recycled holder it is
 * given. The listener reads the holder's layoutPosition only when tapped, so it follows the item
 * the view currently shows.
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

import com.rendadex.zero.R
import com.rendadex.zero.business.market.CarsDetailActivity
import com.rendadex.zero.entity.MarketModelBean

import app.util.GlideImageLoader

class MarketCarAdapter(mContext: Context, data: List<MarketModelBean>) : RecyclerView.Adapter<MarketCarAdapter.MarketCarHolder>() {
    private var context = mContext
    private var models = data

    override fun onBindViewHolder(holder: MarketCarHolder, position: Int) {
        val model = models[position]

        // A null or empty picture list falls back to the no_pic placeholder; otherwise only the
        // first picture is loaded.
        if (model.carModelPicture.isNullOrEmpty()) {
            holder.carImage.setImageResource(R.mipmap.no_pic)
        } else {
            GlideImageLoader.loadImage(context, model.carModelPicture!![0], holder.carImage)

        }
        holder.nameTv.text = model.carSeriesName + " " + model.carModelName
        holder.priceTv.text = "${model.storePrice}万"
        holder.moneyTv.text = "${model.guidePrice}万"
        val paint = holder.moneyTv.paint
        // Set on every bind so the guide price is struck through on each reused view.
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketCarHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_store_car, parent, false)
        var holder: MarketCarHolder = MarketCarHolder(view)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(context, CarsDetailActivity::class.java)
                // layoutPosition is read at tap time, not captured at creation, because the same
                // holder is rebound to other positions.
                intent.putExtra("id", models[holder.layoutPosition].productId)
                context.startActivity(intent)
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return models.size
    }

    class MarketCarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTv: TextView = itemView.findViewById(R.id.item_market_car_name)
        val priceTv: TextView = itemView.findViewById(R.id.item_market_car_price)
        val moneyTv: TextView = itemView.findViewById(R.id.item_market_car_money)
        val carImage: ImageView = itemView.findViewById(R.id.item_market_car_image)
    }
}
