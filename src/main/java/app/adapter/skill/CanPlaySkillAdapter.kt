/*
 * Binds a list of CanPlayListBean rows into cards showing a title, commission price, counts, a
 * deadline and a date range. Each card also holds a nested horizontal list of user heads built
 * from the row's orderList. SkillViewHolder inflates its views and looks them up once, and
 * onBindViewHolder fills them for each position. A tap on a card is resolved to the holder's
 * current layout position when the tap happens; it records an analytics event and opens
 * SkillDetailActivity with that row's id.
 */
package app.adapter.skill

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.user.UserHeadAdapter
import app.util.Analytics
import app.util.DateFormatter
import app.util.PriceFormatter
import com.rendadex.zero.R
import com.rendadex.zero.business.canplay.skill.SkillDetailActivity
import com.rendadex.zero.entity.CanPlayListBean
import com.rendadex.zero.utils.MyLinearLayoutManager
import common.click.ViewClickHelper

class CanPlaySkillAdapter : RecyclerView.Adapter<CanPlaySkillAdapter.SkillViewHolder> {
    private var context: Context
    private var items: List<CanPlayListBean>

    constructor(mContext: Context, data: List<CanPlayListBean>) {
        this.context = mContext
        this.items = data
    }

    override fun onBindViewHolder(holder: SkillViewHolder, position: Int) {
        val item = items[position]

        holder.titleView.text = item.title
        // The formatted commission sits between a currency sign prefix and a per-unit suffix.
        holder.priceView.text = "¥" + PriceFormatter.formatPrice(item.commission) + "/个"
        holder.numView.text = item.schemeTotal + "个"
        holder.dateView.text = item.deadLine + "天"
        holder.timeView.text = DateFormatter.formatDate(item.startTime) + "-" + DateFormatter.formatDate(item.endTime)

        // INVISIBLE rather than GONE keeps the head strip's space, so a card keeps the same height
        // whether or not the row has orders.
        if (!item.orderList.isNullOrEmpty()) {
            holder.recyclerView.visibility = View.VISIBLE
        } else {
            holder.recyclerView.visibility = View.INVISIBLE
        }
        // A new adapter and layout manager are set on every bind, replacing whatever the recycled
        // holder showed for an earlier row. The adapter is built even when orderList is empty or
        // null.
        val headerAdapter = UserHeadAdapter(context, item.orderList)
        holder.recyclerView.layoutManager = MyLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        holder.recyclerView.adapter = headerAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_can_play_skill_list, parent, false)
        val holder = SkillViewHolder(v)
        // The listener is attached once per holder. It reads layoutPosition when the tap happens,
        // so it follows whichever row the recycled holder shows at that moment.
        v.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // 统计埋点--技能详情页
                Analytics.AnalyticsTracker.getInstance(context).trackEvent(items[holder.layoutPosition].id,items[holder.layoutPosition].title,"can_play_technology_content_click")
                val intent = Intent(context, SkillDetailActivity::class.java)
                intent.putExtra("id", items[holder.layoutPosition].id)
                context.startActivity(intent)
            }
        })

        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class SkillViewHolder : RecyclerView.ViewHolder {

        val titleView: TextView
        val priceView: TextView
        val numView: TextView
        val dateView: TextView
        val timeView: TextView
        val btnView: TextView

        val recyclerView: RecyclerView


        constructor(@NonNull itemView: View) : super(itemView) {
            titleView = itemView.findViewById(R.id.item_skill_list_title)
            priceView = itemView.findViewById(R.id.item_skill_list_price)
            numView = itemView.findViewById(R.id.item_skill_list_num)
            dateView = itemView.findViewById(R.id.item_skill_list_date)
            timeView = itemView.findViewById(R.id.item_skill_list_time)
            btnView = itemView.findViewById(R.id.item_skill_list_btn)


            recyclerView = itemView.findViewById(R.id.item_skill_list_head_recycler)
        }
    }
}
