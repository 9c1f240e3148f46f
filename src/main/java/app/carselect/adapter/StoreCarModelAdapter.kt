/*
 * Shows same-store car models in a single-choice list: each row has the model name, the guide and
 * store prices in units of ten thousand, and the store address. A tap stores the row's position in
 * selectedPosition, redraws every row so that only this row shows as selected, and then passes the
 * position to the listener.
 */
package app.carselect.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.carpk.bean.SameStoreCarBean

/**
 * 同门店车型选择：单选，选中项回调给页面
 */
class StoreCarModelAdapter(
    private var context: Context,
    private var type: Int,
    private var list: List<SameStoreCarBean>,
    private var mListener: OnItemClickListener
) : RecyclerView.Adapter<StoreCarModelAdapter.ViewHolder>() {
    /**
     * Position of the selected row. The start value -1 matches no row, so nothing shows as
     * selected until the first tap.
     */
    var selectedPosition = -1

    interface OnItemClickListener {
        fun onModelSelected(index: Int)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.checkView.isSelected = selectedPosition == position
        holder.nameTv.text = item.modelName
        // The price is divided by 10000 and followed by 万. For example, 158000.0 shows as 15.8万,
        // and a null price shows as 0.0万.
        holder.guidePriceTv.text = "${(item.guidePrice ?: 0.0) / 10000.0}万"
        holder.storePriceTv.text = "${(item.storePrice ?: 0.0) / 10000.0}万"
        holder.addressTv.text = item.storeAddress
        holder.itemView.setOnClickListener {
            // The holder's position is read when the row is tapped, not when it is bound, so it
            // stays right after rows move. notifyDataSetChanged rebinds all rows, which clears the
            // selected state from the row chosen before.
            selectedPosition = holder.adapterPosition
            notifyDataSetChanged()
            mListener.onModelSelected(selectedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_same_store_car, parent, false))
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkView: ImageView = itemView.findViewById(R.id.iv_select_car)
        val nameTv: TextView = itemView.findViewById(R.id.tv_pk_car_name)
        val guidePriceTv: TextView = itemView.findViewById(R.id.tv_pk_car_guide_price)
        val storePriceTv: TextView = itemView.findViewById(R.id.tv_pk_car_price)
        val addressTv: TextView = itemView.findViewById(R.id.tv_store_address)
    }
}
