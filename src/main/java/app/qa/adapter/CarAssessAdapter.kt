/*
 * Fills a RecyclerView with assessment cards whose count follows items, while the text shown
 * depends only on row position. Each holder gets its click listener once, when it is created, and
 * tapping its config area opens QanjiQACarConfigActivity.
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
import common.click.ViewClickHelper.OnSingleClickListener

class CarAssessAdapter (
    var context:Context,
    var items:ArrayList<String> ) : RecyclerView.Adapter<CarAssessAdapter.CarAssessHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarAssessHolder {
        val holder =  CarAssessHolder(LayoutInflater.from(context).inflate(R.layout.view_car_assess_item, parent, false))
        // The listener is attached here rather than in onBindViewHolder, so a recycled holder
        // keeps a single listener. The intent carries no extras, so every row opens the same
        // screen.
        holder.configLayout.setOnClickListener(object: OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                context.startActivity(Intent(context, QanjiQACarConfigActivity::class.java))
            }

        })
        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CarAssessHolder, position: Int) {
        // Row 1 shows only the short prefix. Rows 0 and 2 onward show the prefix followed by the
        // full sentence.
        if(position == 0){
            holder.msgText.text = "途昂的" + "外形看着就很敦实够抢眼，七座大空间也能满足多人出行的需求。方向盘、油门踏板很轻柔，悬架也偏软，能够提供不错的驾乘舒适性。"
        }else if(position == 1){
            holder.msgText.text ="途昂的"
        }else{
            holder.msgText.text ="途昂的"  + "外形看着就很敦实够抢眼，七座大空间也能满足多人出行的需求。方向盘、油门踏板很轻柔，悬架也偏软，能够提供不错的驾乘舒适性。"
        }


    }

    class CarAssessHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgText: TextView = itemView.findViewById(R.id.msgText)
        val configLayout: LinearLayout = itemView.findViewById(R.id.configLayout)
    }

}
