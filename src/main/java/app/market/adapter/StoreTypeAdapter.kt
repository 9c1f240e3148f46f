/*
 * Adapter for a list of store-type choices, showing each TypePopBean value as text and
 * highlighting the row tapped last. Tapping a row reports its id through OnTypeSelectListener,
 * then moves the highlight and rebinds every row.
 */
package app.market.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.entity.TypePopBean

class StoreTypeAdapter(
    private var mContext: Context,
    private var data: List<TypePopBean>,
    private var listener: OnTypeSelectListener
) : RecyclerView.Adapter<StoreTypeAdapter.ViewHolder>() {

    /**
     * -1 means no row is highlighted before the first tap; after that it holds a position in data.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_pop_store_type, parent, false)
        val holder = ViewHolder(view)
        // Set once per holder, and layoutPosition is read at click time, so a recycled holder
        // reports its current row. The listener is called before selectedPosition changes.
        holder.bgView.setOnClickListener {
            val id = data[holder.layoutPosition].id
            listener.onTypeSelected(id)
            selectedPosition = holder.layoutPosition
            notifyDataSetChanged()
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data[position]
        // The last row gets a drawable background, and every other row gets a plain color.
        if (position == data.size - 1) {
            holder.bgView.setBackgroundResource(R.drawable.bg_corners_r8000_f2f2f2)
        } else {
            holder.bgView.setBackgroundResource(R.color.color_F2F2F2)
        }
        holder.nameTv.text = bean.value
        // The full rebind after a click resets every row's color, so only the newly selected row
        // keeps the highlight color.
        if (selectedPosition == position) {
            holder.nameTv.setTextColor(mContext.getColor(R.color.color_FA6317))
        } else {
            holder.nameTv.setTextColor(mContext.getColor(R.color.color_333333))
        }
    }

    override fun getItemCount(): Int = data.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bgView: RelativeLayout = itemView.findViewById(R.id.item_pop_store_type_bg)
        val nameTv: TextView = itemView.findViewById(R.id.item_pop_store_type_text)
    }

    interface OnTypeSelectListener {
        fun onTypeSelected(typeId: String)
    }
}
