/*
 * Shows one series row for each string in data without ever reading the strings. onBindViewHolder
 * is empty, so all rows look like the inflated layout. Each row's config area opens
 * QanjiQACarConfigActivity with no extras.
 */
package app.qa.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import common.click.ViewClickHelper

import com.rendadex.zero.R
import com.rendadex.zero.business.ixlelix.qa.QanjiQACarConfigActivity

import java.util.ArrayList

/**
 * 问答车系适配器
 */
class QaSeriesAdapter(private var mContext: Context, private var data: ArrayList<String>) : RecyclerView.Adapter<QaSeriesAdapter.SeriesViewHolder>() {

    /**
     * Left empty, so recycled rows keep their layout defaults and nothing from data reaches the
     * screen.
     */
    override fun onBindViewHolder(holder: SeriesViewHolder, position: Int) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_qa_recommend_serial_view, parent,false)
        val holder = SeriesViewHolder(view)
        // The listener is attached once per holder and does not depend on position, so every row
        // launches the same screen in the same way.
        holder.configLayout.setOnClickListener(object : ViewClickHelper.OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                val intent = Intent(mContext, QanjiQACarConfigActivity::class.java)
                mContext.startActivity(intent)
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Only the config area is looked up, since it is the one view the adapter touches.
     */
    class SeriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val configLayout: LinearLayout = itemView.findViewById(R.id.recommend_config_layout)
    }
}
