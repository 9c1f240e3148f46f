/*
 * Lists series types as selectable rows and highlights the chosen one. A click reports the row's
 * id to the listener, stores its position in selectedIndex and rebinds every row. The rebind
 * returns the previously chosen row to the normal text color. The last row gets a background with
 * rounded lower corners.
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
import com.rendadex.zero.entity.SeriesTypeBean

class SeriesTypeAdapter(var mContext: Context, var data: List<SeriesTypeBean>, var listener: OnSeriesSelectListener) : RecyclerView.Adapter<SeriesTypeAdapter.SeriesViewHolder>() {

    /**
     * A value of -1 means no row has been chosen yet, so every row uses the normal text color.
     */
    var selectedIndex: Int = -1

    override fun onBindViewHolder(holder: SeriesViewHolder, position: Int) {
        val seriesTypeBean = data[position]
        // The background is set in both branches, so a recycled view never keeps the last-row
        // shape.
        if (position == data.size - 1) {
            holder.bgLayout.setBackgroundResource(R.drawable.shape_white_corner_down)
        } else {
            holder.bgLayout.setBackgroundResource(R.color.white_color)
        }
        holder.nameTv.text = seriesTypeBean.name

        if (selectedIndex == position) {
            holder.nameTv.setTextColor(mContext.getColor(R.color.blue))
        } else {
            holder.nameTv.setTextColor(mContext.getColor(R.color.text_color))
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_store_type, parent, false)
        val holder = SeriesViewHolder(view)

        holder.bgLayout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var id = data[holder.layoutPosition].id
                // The listener is told first; then selectedIndex changes and the full rebind moves
                // the highlight.
                listener.onSeriesSelected(id)
                selectedIndex = holder.layoutPosition
                notifyDataSetChanged()
            }
        })

        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class SeriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bgLayout: RelativeLayout = itemView.findViewById(R.id.item_pop_store_type_bg)
        val nameTv: TextView = itemView.findViewById(R.id.item_pop_store_type_text)
    }

    interface OnSeriesSelectListener {
        fun onSeriesSelected(id: String)
    }
}
