/*
 * Binds Q&A content beans into car series cards, each showing a brand, a store, the first product
 * and, when present, a grid of agents. The type string given at construction stays fixed for the
 * adapter and chooses the price label for every row. onBindViewHolder reads only the first product
 * of each bean's brand template and builds a nested QaAgentAdapter for the agent list.
 * onCreateViewHolder only inflates the card and resolves its views through SeriesViewHolder.
 */
package app.qa.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.entity.IxlelixQAContentBean

class CarSeriesAdapter(private var context: Context, private var type: String?, private var items: ArrayList<IxlelixQAContentBean>) :
    RecyclerView.Adapter<CarSeriesAdapter.SeriesViewHolder>() {

    override fun onBindViewHolder(holder: SeriesViewHolder, position: Int) {
        val bean = items[position]
        // Brand and store fields are read through safe calls. A bean without brandTemplate or
        // storeVO leaves those views with null text or a null image source.
        GlideImageLoader.loadImage(context, bean.brandTemplate?.brandLogo, holder.brandImage)
        holder.brandName.text = bean.brandTemplate?.brandName

        GlideImageLoader.loadImage(context, bean.storeVO?.storeLogo, holder.storeImage)
        holder.storeName.text = bean.storeVO?.storeName
        holder.storeCity.text = bean.storeVO?.storeArea

        GlideImageLoader.loadImage(context, bean.brandTemplate?.productList?.firstOrNull()?.img, holder.carImage)
        // carType shows only the first label of the first product. An empty product list or label
        // list yields null here.
        holder.carType.text = bean.brandTemplate?.productList?.firstOrNull()?.labels?.firstOrNull()
        holder.carName.text = bean.brandTemplate?.productList?.firstOrNull()?.name
        holder.carPrice.text = bean.brandTemplate?.productList?.firstOrNull()?.discountPrice

        holder.guidePrice.text = "指导价" + bean.brandTemplate?.productList?.firstOrNull()?.price
        // Assigning flags replaces every other paint flag, leaving only strike-through and
        // anti-aliasing on this view.
        holder.guidePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        // Only an exact match with CAR_MODEL_INFO selects the first label literal; any other
        // value, including null, selects the second. Both branches set the label, so a recycled
        // holder never keeps text from an earlier row.
        if (type == "CAR_MODEL_INFO") {
            holder.priceType.text = "平台价"
            holder.platformPrice.text = bean.brandTemplate?.productList?.firstOrNull()?.platformPrice
        } else {
            holder.priceType.text = "指导价"
            holder.platformPrice.text = bean.brandTemplate?.productList?.firstOrNull()?.platformPrice
        }

        // Visibility is set in both branches because holders are reused, and a row without agents
        // must hide a layout that an earlier row may have shown. For a non-empty list, a new
        // adapter and a five-column GridLayoutManager are built on every bind. For example, seven
        // agents fill one full row of five and a second row of two.
        if (bean.agent.isNullOrEmpty()) {
            holder.userLayout.visibility = View.GONE
        } else {
            holder.userLayout.visibility = View.VISIBLE
            val agentAdapter = QaAgentAdapter(context, bean.agent)
            holder.userRecycler.layoutManager = GridLayoutManager(context, 5)
            holder.userRecycler.adapter = agentAdapter
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_qa_car_series, parent, false)
        return SeriesViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up every card view once per holder. The inflated layout must define each of these ids,
     * including the nested user_recycler.
     */
    class SeriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val brandImage: ImageView = itemView.findViewById(R.id.serial_logo)
        val brandName: TextView = itemView.findViewById(R.id.serial_name)
        val storeImage: ImageView = itemView.findViewById(R.id.serial_store_image)
        val storeName: TextView = itemView.findViewById(R.id.serial_store_name)
        val storeCity: TextView = itemView.findViewById(R.id.serial_store_city)
        val carName: TextView = itemView.findViewById(R.id.serial_car_name)
        val priceType: TextView = itemView.findViewById(R.id.serial_price_type)
        val platformPrice: TextView = itemView.findViewById(R.id.serial_platform_price)
        val carImage: ImageView = itemView.findViewById(R.id.serial_car_image)
        val carType: TextView = itemView.findViewById(R.id.serial_car_type)
        val carPrice: TextView = itemView.findViewById(R.id.serial_car_price)
        val guidePrice: TextView = itemView.findViewById(R.id.serial_guide_price)
        val userLayout: LinearLayout = itemView.findViewById(R.id.user_layout)
        val userRecycler: RecyclerView = itemView.findViewById(R.id.user_recycler)

    }
}
