/*
 * Lists question-and-answer power entries, and each row shows the name and note of the first car
 * model in that entry's brandTemplate. Every row's config area opens QanjiQACarConfigActivity with
 * no extras, so the screen opened does not depend on which row was tapped.
 */
package app.qa.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import common.click.ViewClickHelper

import com.rendadex.zero.R
import com.rendadex.zero.business.ixlelix.qa.QanjiQACarConfigActivity
import com.rendadex.zero.entity.IxlelixQAContentBean

import java.util.ArrayList

/**
 * 问答动力适配器
 */
class QaPowerAdapter(private var mContext: Context, private var data: ArrayList<IxlelixQAContentBean>) : RecyclerView.Adapter<QaPowerAdapter.PowerViewHolder>() {

    override fun onBindViewHolder(holder: PowerViewHolder, position: Int) {
        val item = data[position]
        // The ?. chain gives null when brandTemplate or carModelList is null or the list is empty,
        // and null text leaves the TextView blank. Models after the first are never shown.
        holder.nameTv.text = item.brandTemplate?.carModelList?.firstOrNull()?.name
        holder.msgTv.text = item.brandTemplate?.carModelList?.firstOrNull()?.note
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PowerViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_qa_recommend_brand_view, parent,false)
        val holder = PowerViewHolder(view)
        // The listener is attached once per created holder and reads no position or item, so
        // recycled holders need nothing rebound.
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

    class PowerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTv: TextView = itemView.findViewById(R.id.brand_name)
        val msgTv: TextView = itemView.findViewById(R.id.brand_msg)
        val configLayout: LinearLayout = itemView.findViewById(R.id.recommend_config_layout)
    }
}
