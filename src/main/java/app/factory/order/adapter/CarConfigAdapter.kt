/*
 * Fills a RecyclerView with one row per CarConfiguration, showing its name and a formatted price.
 * carConfigData is indexed directly by position on every bind.
 */
package app.factory.order.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.entity.CarConfiguration
import java.text.DecimalFormat

class CarConfigAdapter(
    var mContext: Context,
    var carConfigData: List<CarConfiguration>
) : RecyclerView.Adapter<CarConfigAdapter.ConfigViewHolder>() {

    class ConfigViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val titleView: TextView = itemView.findViewById(R.id.text_config_title)
        val priceView: TextView = itemView.findViewById(R.id.text_config_price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_reference_price, parent, false)
        return ConfigViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ConfigViewHolder, position: Int) {
        val config = carConfigData[position]
        holder.titleView.text = config.configurationName
        // The price text is set only when configPrice is non-null. It is formatted with exactly
        // two decimals and no grouping, then the literal suffix is appended, so 1234.5 shows as
        // 1234.50 followed by 元.
        config.configPrice?.toDouble()?.let {
            holder.priceView.text = DecimalFormat("0.00").format(it) + "元"
        }
    }

    override fun getItemCount(): Int = carConfigData.size
}
