/*
 * Shows brand products as rows of name, price, car type and an optional label. Each row is bound
 * from IxlelixQABrandProductBean fields. Tapping any row opens IxlelixSeriesDetailActivity with no
 * extras.
 */
package app.qa.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.business.ixlelix.qa.IxlelixSeriesDetailActivity
import com.rendadex.zero.entity.IxlelixQABrandProductBean
import common.click.ViewClickHelper

class QaBrandAdapter(private var mContext: Context, private var brands: ArrayList<IxlelixQABrandProductBean>) : RecyclerView.Adapter<QaBrandAdapter.QaBrandViewHolder>() {
    override fun onBindViewHolder(holder: QaBrandViewHolder, position: Int) {
        val bean = brands[position]
        holder.nameTv.text = bean.name
        holder.priceText.text = bean.price
        holder.carTypeText.text = bean.type
        // The label view is hidden when labels is null or empty; otherwise only the first label is
        // shown, so labels [A, B] displays A. Visibility is set in both branches because holders
        // are recycled.
        if (bean.labels == null || bean.labels!!.isEmpty()) {
            holder.typeText.visibility = View.GONE
        } else {
            holder.typeText.visibility = View.VISIBLE
            holder.typeText.text = bean.labels?.first()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QaBrandViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_ixlelix_ask_brand, parent, false)
        val viewHolder = QaBrandViewHolder(view)
        // This listener is attached once per holder and reads neither the position nor any bean,
        // so every row opens the same screen.
        view.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                val intent = Intent(mContext, IxlelixSeriesDetailActivity::class.java)
                mContext.startActivity(intent)
            }
        })
        return viewHolder
    }

    override fun getItemCount(): Int {
        return brands.size
    }

    class QaBrandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTv: TextView = itemView.findViewById(R.id.car_name)
        val priceText: TextView = itemView.findViewById(R.id.price_text)
        val carTypeText: TextView = itemView.findViewById(R.id.car_type)
        val typeText: TextView = itemView.findViewById(R.id.type2_text)
    }
}
