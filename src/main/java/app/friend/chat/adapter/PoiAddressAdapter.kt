/*
 * Lists point-of-interest results with title and snippet, marking the one whose poiId matches
 * selectedItem. A row tap notifies the listener with the index, then stores that item as the
 * selection. It then rebinds all rows, so only the new match shows its mark. selectedItem is
 * public, so callers can preset or read it.
 */
package app.friend.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.PoiItem
import com.rendadex.zero.R

class PoiAddressAdapter(
    private val context: Context,
    private var poiItems: List<PoiItem>?,
    var selectedItem : PoiItem?,
    private var listener: PoiSelectListener
) :
    RecyclerView.Adapter<PoiAddressAdapter.AddressViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_poi_select, parent, false)
        return AddressViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // The !! holds because a null list gives a count of zero, so this method never runs on it.
        val poiItem = poiItems!![position]
        holder.nameTv.text = poiItem.title
        holder.msgView.text = poiItem.snippet

        // Matching is by poiId, so a selection kept from an earlier result list still marks an
        // item with the same id in a new list.
        if (selectedItem?.poiId == poiItem.poiId) {
            holder.selectView.visibility = View.VISIBLE
        } else {
            holder.selectView.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            // The listener runs before selectedItem changes, so it still sees the previous
            // selection if it reads it.
            listener.onPoiSelected(position)
            selectedItem = poiItems?.get(position)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return poiItems?.size ?: 0
    }

    inner class AddressViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val nameTv: TextView = itemView.findViewById(R.id.item_select_address_name)
        val msgView: TextView = itemView.findViewById(R.id.item_select_address_msg)
        val selectView: ImageView = itemView.findViewById(R.id.item_select_address_select)
    }

    /**
     * 点击之后回调监听
     *
     */
    interface PoiSelectListener {
        fun onPoiSelected(index: Int)
    }
}
