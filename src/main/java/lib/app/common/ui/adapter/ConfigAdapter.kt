/*
 * Lists a car's optional configurations with check boxes and keeps the chosen ones in a map keyed
 * by position. Each change, for one row or for all, updates the entity's isSelect flag, refreshes
 * the rows, sums the chosen prices and tells the listener whether every row is chosen.
 */
package lib.app.common.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.entity.CarConfiguration
import java.text.DecimalFormat

/**
 * 工厂直供车源详情: 可选配置（勾选后计入总价）
 */
class ConfigAdapter(
    private val context: Context,
    private val configs: List<CarConfiguration>,
    private val listener: OnSelectChangeListener
) : RecyclerView.Adapter<ConfigAdapter.ConfigHolder>() {

    interface OnSelectChangeListener {
        /** @param select 是否全部选中  @param price 选中配置的总价 */
        fun onSelectChanged(select: Boolean, price: Double)
    }

    /** 选中的配置, 以位置为键 */
    private val selected = LinkedHashMap<Int, CarConfiguration>()

    class ConfigHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selectCk: CheckBox = itemView.findViewById(R.id.ck_item_factory_car_config)
        val nameTv: TextView = itemView.findViewById(R.id.tv_item_factory_car_config_name)
        val priceTv: TextView = itemView.findViewById(R.id.tv_item_factory_car_config_price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_factory_car_config, parent, false)
        val holder = ConfigHolder(view)
        // By the time a click on the box arrives it has already toggled, so its new state is used.
        // A click on the rest of the row inverts the box instead. layoutPosition is read at click
        // time because a holder is rebound to other rows.
        holder.selectCk.setOnClickListener { select(holder.layoutPosition, holder.selectCk.isChecked) }
        view.setOnClickListener { select(holder.layoutPosition, !holder.selectCk.isChecked) }
        return holder
    }

    override fun onBindViewHolder(holder: ConfigHolder, position: Int) {
        val config = configs[position]
        holder.nameTv.text = config.configurationName
        holder.priceTv.text = DecimalFormat("0.00").format(config.configPrice ?: 0.0) + "元"
        // The tick comes from the map rather than the entity flag, so a recycled holder shows this
        // row's state and not the previous row's.
        holder.selectCk.isChecked = selected.containsKey(position)
    }

    override fun getItemCount(): Int = configs.size

    fun getSelectedConfigs(): Map<Int, CarConfiguration> = selected

    fun setAllChecked(checked: Boolean) {
        selected.clear()
        if (checked) configs.forEachIndexed { i, c -> selected[i] = c }
        configs.forEach { it.isSelect = checked }
        notifyDataSetChanged()
        notifyChange()
    }

    private fun select(position: Int, checked: Boolean) {
        // Drops clicks that arrive with no valid position, such as NO_POSITION (-1) while a layout
        // is pending.
        if (position < 0 || position >= configs.size) return
        if (checked) selected[position] = configs[position] else selected.remove(position)
        configs[position].isSelect = checked
        notifyItemChanged(position)
        notifyChange()
    }

    private fun notifyChange() {
        val price = selected.values.sumOf { it.configPrice ?: 0.0 }
        // All-selected needs a non-empty list, so with no configs the listener gets false and 0.0.
        // For example, two rows priced 1200.0 and null, both chosen, give true and 1200.0.
        listener.onSelectChanged(configs.isNotEmpty() && selected.size == configs.size, price)
    }
}
