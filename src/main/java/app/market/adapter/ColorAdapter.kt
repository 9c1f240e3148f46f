/*
 * Lets the user pick up to three car colors from a list and commit them through a button row at
 * the end. The caller's HashMap of id to value is the shared selection state. Each bind recomputes
 * an item's isSelect from that map, taps add or remove entries in place, and the commit row passes
 * the same map to OnColorSelectListener. getItemCount and getItemViewType reserve one extra
 * position after the colors for the button.
 */
package app.market.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.entity.CarColorBean

class ColorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private var context: Context
    private var items: List<CarColorBean>
    private var selectedData: HashMap<Int, String>
    private var listener: OnColorSelectListener

    /**
     * The two view type constants only need to differ from each other. onCreateViewHolder inflates
     * the button layout for buttonViewType and the color layout for anything else.
     */
    private val colorViewType = 0x98
    private val buttonViewType = 0x99

    constructor(
        mContext: Context,
        data: List<CarColorBean>,
        selectData: HashMap<Int, String>,
        selectListener: OnColorSelectListener
    ) {
        this.context = mContext
        this.items = data
        this.selectedData = selectData
        this.listener = selectListener
    }

    // the last row holds the commit button
    override fun getItemCount(): Int {
        // With 4 colors this returns 5, and getItemViewType maps position 4 to the button.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == items.size) buttonViewType else colorViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ColorViewHolder) {
            val item = items[position]
            holder.valueView.text = item.value
            if (selectedData != null) {
                // The map overrides any stored flag, so a selection survives recycling.
                item.isSelect = selectedData.containsKey(item.id)
            }
            holder.checkView.visibility = if (item.isSelect) View.VISIBLE else View.GONE
            // The listener is replaced on every bind, so the closure captures the item this holder
            // shows now.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    item.isSelect = !item.isSelect
                    // The flag is flipped first and undone if the flip would add a fourth entry.
                    // With 3 ids already in the map, tapping an unselected color reverts it and
                    // shows a toast, while deselecting is never blocked.
                    if (item.isSelect && selectedData.size >= 3) {
                        item.isSelect = false
                        ToastUtils.showLong("最多只能选择3个颜色")
                        return
                    }
                    holder.checkView.visibility = if (item.isSelect) View.VISIBLE else View.GONE
                    if (item.isSelect) selectedData.put(item.id, item.value)
                    else selectedData.remove(item.id)
                }
            })
        } else if (holder is ButtonViewHolder) {
            val viewHolder = holder
            viewHolder.commitView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.onSelectionChanged(selectedData)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        if (viewType == buttonViewType) {
            val v = LayoutInflater.from(context).inflate(R.layout.item_rcv_button, parent, false)
            holder = ButtonViewHolder(v)
        } else {
            val v = LayoutInflater.from(context).inflate(R.layout.item_car_color_select, parent, false)
            holder = ColorViewHolder(v)
        }
        return holder
    }

    class ColorViewHolder : RecyclerView.ViewHolder {
        val valueView: TextView
        val checkView: ImageView

        constructor(@NonNull itemView: View) : super(itemView) {
            valueView = itemView.findViewById(R.id.tv_item_color_data)
            checkView = itemView.findViewById(R.id.iv_item_color_select)
        }
    }

    class ButtonViewHolder : RecyclerView.ViewHolder {
        val commitView: TextView

        constructor(@NonNull itemView: View) : super(itemView) {
            commitView = itemView.findViewById(R.id.tv_item_rcv_commit)
        }
    }

    interface OnColorSelectListener {
        fun onSelectionChanged(selectedData: HashMap<Int, String>)
    }
}
