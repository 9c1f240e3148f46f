/*
 * Lists colour names, one per row, and reports the position of the tapped row to the listener.
 */
package app.common.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R

/** The colours of a factory car in FactoryColorPop: one line each, a tap reports its position. */
class FactoryColorAdapter(private val context: Context, private val colors: List<String>, private val listener: OnItemClickListener) :
    RecyclerView.Adapter<FactoryColorAdapter.ColorHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorHolder =
        ColorHolder(LayoutInflater.from(context).inflate(R.layout.item_factory_car_color, parent, false))

    override fun getItemCount(): Int = colors.size

    override fun onBindViewHolder(holder: ColorHolder, position: Int) {
        holder.colorTv.text = colors[position]
        // The position is read when the row is tapped, so it stays right if rows move after
        // binding. It is RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.adapterPosition) }
    }

    class ColorHolder(view: View) : RecyclerView.ViewHolder(view) {
        val colorTv: TextView = view.findViewById(R.id.tv_item_factory_car_color)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
