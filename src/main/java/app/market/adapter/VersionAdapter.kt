/*
 * Displays car versions with name, price and detail, and keeps one selected row highlighted.
 * selectedPosition is the only selection state: each bind compares its position with it to choose
 * either the highlighted or the plain background and check icon. A tap stores the holder's layout
 * position, redraws every row, then passes the tapped item's id to OnVersionSelectListener.
 */
package app.market.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.entity.VersionBean

class VersionAdapter : RecyclerView.Adapter<VersionAdapter.VersionViewHolder> {
    private var context: Context
    private var items: List<VersionBean>
    private var listener: OnVersionSelectListener

    /**
     * -1 matches no position, so no row is highlighted until the first tap.
     */
    private var selectedPosition = -1//记录默认选中位置

    constructor(
        mContext: Context,
        data: List<VersionBean>,
        listener: OnVersionSelectListener
    ) {
        this.context = mContext
        this.items = data
        this.listener = listener
    }


    override fun onBindViewHolder(holder: VersionViewHolder, position: Int) {
        val item = items[position]
        holder.nameTv.text = item.editionName
        // editionPrice is a string and is concatenated with a unit suffix.
        holder.priceView.text = item.editionPrice + "万元"
        holder.descView.text = item.editionDetail
        // Both branches set the background and the icon, so a recycled holder never keeps the look
        // of its previous row.
        if (selectedPosition == position) {
            holder.containerView.setBackgroundResource(R.drawable.background_white_3)
            holder.checkView.setImageResource(R.mipmap.ic_car_version_select)
        } else {
            holder.containerView.setBackgroundResource(R.drawable.background_light_gray5)
            holder.checkView.setImageResource(R.mipmap.ic_car_version_unselect)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VersionViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_select_version, parent, false)
        val holder = VersionViewHolder(v)
        v.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectedPosition = holder.layoutPosition
                // A full redraw is needed because the previously selected row must also lose its
                // highlight. Notifying only the tapped row would leave two rows marked.
                notifyDataSetChanged()
                // The listener receives the tapped item's id, not its position.
                val brandId = items[holder.layoutPosition].id
                listener.onVersionSelected(brandId)
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface OnVersionSelectListener {
        fun onVersionSelected(id: String)
    }

    class VersionViewHolder : RecyclerView.ViewHolder {
        val containerView: LinearLayout
        val checkView: ImageView
        val nameTv: TextView
        val priceView: TextView
        val descView: TextView

        constructor(@NonNull itemView: View) : super(itemView) {
            containerView = itemView.findViewById(R.id.item_cars_detail_bg)
            checkView = itemView.findViewById(R.id.item_cars_detail_check)
            nameTv = itemView.findViewById(R.id.item_cars_detail_name)
            priceView = itemView.findViewById(R.id.item_cars_detail_price)
            descView = itemView.findViewById(R.id.item_cars_detail_msg)
        }
    }
}
