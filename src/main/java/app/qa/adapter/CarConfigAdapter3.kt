/*
 * Shows car config rows in a RecyclerView, each inflated from one layout and filled with fixed
 * text picked by position. onCreateViewHolder attaches the click listener once per holder, so a
 * recycled holder needs no new listener when rebound. onBindViewHolder only sets msgView text. The
 * row count comes from items.size, but the list's strings are never shown.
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

import com.rendadex.zero.R
import com.rendadex.zero.business.ixlelix.qa.QanjiQACarConfigActivity

import common.click.ViewClickHelper

import java.util.ArrayList

class CarConfigAdapter3(var context: Context, var items: ArrayList<String>) :
    RecyclerView.Adapter<CarConfigAdapter3.CarConfigViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarConfigViewHolder {
        // attachToRoot is false so that RecyclerView adds the row itself, while the row still gets
        // the parent's layout params.
        val itemView = LayoutInflater.from(context).inflate(R.layout.layout_car_config_item3, parent, false)
        val viewHolder = CarConfigViewHolder(itemView)
        // Every item opens the car config screen
        viewHolder.configLayout.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The Intent carries no extras, so the screen that opens doesn't depend on which
                // row was tapped.
                val intent = Intent(context, QanjiQACarConfigActivity::class.java)
                context.startActivity(intent)
            }
        })
        return viewHolder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CarConfigViewHolder, position: Int) {
        // Position 0 and every position above 1 get the same long literal, and position 1 gets a
        // short one. For example, with five items, positions 0, 2, 3 and 4 show the long text.
        if (position == 0) {
            holder.msgView.text = "\u9014\u6602\u7684\u5916\u5f62\u770b\u7740\u5c31\u5f88\u6566\u5b9e\u591f\u62a2\u773c\uff0c\u4e03\u5ea7\u5927\u7a7a\u95f4\u4e5f\u80fd\u6ee1\u8db3\u591a\u4eba\u51fa\u884c\u7684\u9700\u6c42\u3002\u65b9\u5411\u76d8\u3001\u6cb9\u95e8\u8e0f\u677f\u5f88\u8f7b\u67d4\uff0c\u60ac\u67b6\u4e5f\u504f\u8f6f\uff0c\u80fd\u591f\u63d0\u4f9b\u4e0d\u9519\u7684\u9a7e\u4e58\u8212\u9002\u6027\u3002"
        } else if (position == 1) {
            holder.msgView.text = "\u9014\u6602\u7684"
        } else {
            holder.msgView.text = "\u9014\u6602\u7684\u5916\u5f62\u770b\u7740\u5c31\u5f88\u6566\u5b9e\u591f\u62a2\u773c\uff0c\u4e03\u5ea7\u5927\u7a7a\u95f4\u4e5f\u80fd\u6ee1\u8db3\u591a\u4eba\u51fa\u884c\u7684\u9700\u6c42\u3002\u65b9\u5411\u76d8\u3001\u6cb9\u95e8\u8e0f\u677f\u5f88\u8f7b\u67d4\uff0c\u60ac\u67b6\u4e5f\u504f\u8f6f\uff0c\u80fd\u591f\u63d0\u4f9b\u4e0d\u9519\u7684\u9a7e\u4e58\u8212\u9002\u6027\u3002"
        }
    }
    class CarConfigViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(R.id.carConfigMsg3)
        /**
         * This cast throws ClassCastException when the holder is created if configLayout in the
         * row layout is another view type.
         */
        val configLayout: LinearLayout = itemView.findViewById(R.id.configLayout) as LinearLayout
    }
}
