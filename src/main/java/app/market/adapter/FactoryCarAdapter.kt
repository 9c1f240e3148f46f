/*
 * Lists factory-supplied cars, each with an image, a trading name and a factory abbreviation. The
 * click listener is attached once, when a row is created, not on each bind. It reports the row's
 * layout position to the listener.
 */
package app.market.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.entity.FactoryCarBean

/**
 * 工厂直供车源列表
 */
class FactoryCarAdapter(
    private val context: Context,
    private val cars: List<FactoryCarBean>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<FactoryCarAdapter.FactoryCarHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class FactoryCarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val carImage: ImageView = itemView.findViewById(R.id.iv_item_factory_car_image)
        val nameTv: TextView = itemView.findViewById(R.id.tv_item_factory_car_name)
        val factoryTv: TextView = itemView.findViewById(R.id.tv_item_factory_car_factory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FactoryCarHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_fragment_factory_car, parent, false)
        val holder = FactoryCarHolder(view)
        // The position is read from the captured holder at tap time because a recycled row is
        // later rebound to other cars.
        view.setOnClickListener { listener.onItemClick(holder.layoutPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: FactoryCarHolder, position: Int) {
        // Each bind fills in the image and both texts again, replacing whatever the recycled row
        // showed before.
        val car = cars[position]
        GlideImageLoader.loadImage(context, car.carImage, holder.carImage)
        holder.nameTv.text = car.tradingName
        holder.factoryTv.text = car.factoryAbbreviations
    }

    override fun getItemCount(): Int = cars.size
}
