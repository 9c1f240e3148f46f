/*
 * Shows one config row per entry in items. No data from the strings is bound, so the list length
 * alone sets the row count. Tapping a row's config layout opens QanjiQACarConfigActivity with no
 * extras.
 */
package app.qa.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.business.ixlelix.qa.QanjiQACarConfigActivity
import common.click.ViewClickHelper

class QaConfigAdapter(private var mContext: Context, private var items: ArrayList<String>) : RecyclerView.Adapter<QaConfigAdapter.QaConfigViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QaConfigViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_ixlelix_ask_config, parent, false)
        val viewHolder = QaConfigViewHolder(view)
        // Only the inner config layout takes the click, not the whole row view.
        viewHolder.configLayout.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                val intent = Intent(mContext, QanjiQACarConfigActivity::class.java)
                mContext.startActivity(intent)
            }
        })
        return viewHolder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Nothing is bound per position, so each row keeps the layout's static content.
     */
    override fun onBindViewHolder(holder: QaConfigViewHolder, position: Int) {

    }

    class QaConfigViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val configLayout: LinearLayout = itemView.findViewById(R.id.car_config_layout)
    }
}
