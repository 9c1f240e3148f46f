/*
 * Shows car series grouped by manufacturer, using the brand item layout with its letter view as
 * the manufacturer header. A header appears only on the first row of each factory id. Each row
 * shows the series price, or "--" when there is none, plus a logo and a name. A tap only passes
 * the row position to the SeriesSelectListener; this adapter keeps no selection state. When type
 * is 1, every row shows the guide price block.
 */
package app.carselect.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.entity.selectCar.CarSeriesBean

/**
 * 汽车选择-车系选择
 */
class CarSeriesAdapter(
    private var context: Context, private var type: Int,
    private var list: List<CarSeriesBean>, private var mListener: SeriesSelectListener
) : RecyclerView.Adapter<CarSeriesAdapter.ViewHolder>() {
    //获取厂商的下标
    private fun findPositionByFactoryId(content: String): Int {
        // Returns the first index whose factory id matches, so each bind scans the list from the
        // top.
        for (i in 0 until itemCount) {
            val letter: String = list[i].factory.id
            if (letter == content) {
                return i
            }
        }
        return -1
    }

    //获取厂商id
    private fun getFactoryId(position: Int): String {
        return list[position].factory.id
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        //同一厂商的第一项显示厂商名
        if (findPositionByFactoryId(getFactoryId(position)) == position) {
            holder.letterView.visibility = View.VISIBLE
            holder.letterView.text = list[position].factory.name
        } else {
            // Must be reset here because recycled holders keep the header state of their previous
            // row.
            holder.letterView.visibility = View.GONE
        }
        //车系指导价
        holder.priceView.text = item.price ?: "--"
        //车系logo
        GlideImageLoader.loadImageNoContext(item.pngLogo, holder.logoView)
        //车系名
        holder.nameTv.text = item.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_select_car_brand, parent, false)
        val holder = ViewHolder(view)
        // Applied once per holder, because type never changes after construction.
        if (type == 1) {
            //类型为1时显示指导价
            holder.guideLayout.visibility = View.VISIBLE
        }
        // Only the position is reported, so the listener has to index into the same list this
        // adapter was given.
        holder.itemView.setOnClickListener { mListener.onSeriesSelected(holder.layoutPosition) }
        return holder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val letterView: TextView = view.findViewById(R.id.select_car_brand_letters)
        val logoView: ImageView = view.findViewById(R.id.select_car_brand_image)
        val nameTv: TextView = view.findViewById(R.id.select_car_brand_name)
        val priceView: TextView = view.findViewById(R.id.select_car_guide_price)
        val guideLayout: LinearLayout = view.findViewById(R.id.select_car_guide_ll)
    }

    //车系选择接口
    interface SeriesSelectListener {
        fun onSeriesSelected(position: Int)
    }
}
