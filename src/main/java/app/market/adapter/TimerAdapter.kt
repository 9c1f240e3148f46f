/*
 * Shows a list of CarTimerBean values as single text rows and forwards taps to an optional
 * OnTimerClickListener along with the tapped row's view. Holders are created without listeners,
 * and onBindViewHolder attaches one each time a row is bound.
 */
package app.market.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.entity.CarTimerBean

class TimerAdapter : RecyclerView.Adapter<TimerAdapter.TimerViewHolder> {
    private var context: Context
    private var items: List<CarTimerBean>
    private var listener: OnTimerClickListener?

    constructor(
        mContext: Context,
        data: List<CarTimerBean>,
        onItemClickLister: OnTimerClickListener
    ) {
        this.context = mContext
        this.items = data
        this.listener = onItemClickLister
    }

    override fun onBindViewHolder(holder: TimerViewHolder, position: Int) {
        val item: CarTimerBean = items[position]
        holder.valueView.text = item.value
        // A new listener is set on every bind. It captures the position passed to this bind rather
        // than looking the position up when the tap happens.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The ?. call skips the callback when listener is null.
                listener?.onItemClick(holder.itemView, position)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_color_timer, parent, false)
        val holder = TimerViewHolder(v)
        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class TimerViewHolder : RecyclerView.ViewHolder {
        val valueView: TextView

        constructor(@NonNull itemView: View) : super(itemView) {
            valueView = itemView.findViewById(R.id.tv_item_color_timer_data)
        }
    }

    interface OnTimerClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
