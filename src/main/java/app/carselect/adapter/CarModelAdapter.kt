/*
 * Shows car models, each row with a name, a price in units of 万, and a check mark on the one
 * selected row. A tap first reports the position to the ModelSelectListener. It then stores that
 * position as selected and rebinds every row, so the old mark hides and the new one shows. When
 * type is 1, every row also shows the guide price block.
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
import com.rendadex.zero.R
import com.rendadex.zero.entity.selectCar.CarModelBean

/**
 * 汽车选择-车型选择
 */
class CarModelAdapter(
    private var context: Context,
    private var type: Int,
    private var list: List<CarModelBean>,
    private var mListener: ModelSelectListener
) : RecyclerView.Adapter<CarModelAdapter.ViewHolder>() {
    /**
     * -1 means nothing is selected, because no row index matches it. Outside code can also set it,
     * and then it must trigger a rebind itself.
     */
    var selectedPosition = -1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        //选择标志
        if (selectedPosition == position) {
            holder.checkView.visibility = View.VISIBLE
        } else {
            holder.checkView.visibility = View.GONE
        }
        //车型名
        holder.nameTv.text = item.name
        //车型价格
        holder.priceView.text = (item.price / 10000).toString() + "万" ?: "--"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_car_select_car_model, parent, false)
        val holder = ViewHolder(view)
        // Set only at creation, since type is fixed for the adapter's lifetime and every holder
        // needs the same setting.
        if (type == 1) {
            //类型为1时显示指导价
            holder.guideLayout.visibility = View.VISIBLE
        }
        holder.itemView.setOnClickListener {
            // The listener runs before selectedPosition changes, so a listener that reads it still
            // sees the previous selection.
            mListener.onModelSelected(holder.layoutPosition)
            selectedPosition = holder.layoutPosition
            // This rebinds all rows rather than just the old and new ones, which is what clears
            // the previous check mark.
            notifyDataSetChanged()
        }
        return holder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkView: ImageView = view.findViewById(R.id.item_select_car_model_check)
        val nameTv: TextView = view.findViewById(R.id.item_select_car_model_name)
        val priceView: TextView = view.findViewById(R.id.select_car_guide_price)
        val guideLayout: LinearLayout = view.findViewById(R.id.select_car_guide_ll)
    }

    //车型选择接口
    interface ModelSelectListener {
        fun onModelSelected(position: Int)
    }
}
