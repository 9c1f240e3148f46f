/*
 * Lists CanPlayListBean entries as crowdfunding cards with the title, per-unit price, scheme
 * count, deadLine in days, date range and a horizontal strip of participant heads. The holder
 * looks up the card's views once. onBindViewHolder fills them and wires a new UserHeadAdapter into
 * the nested RecyclerView. The debounced click listener set in onCreateViewHolder logs an
 * analytics event and opens CrowdFundingDetailActivity with the row's id.
 */
package app.canplay.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.adapter.user.UserHeadAdapter
import app.util.Analytics
import app.util.DateFormatter
import app.util.PriceFormatter

import com.rendadex.zero.R
import com.rendadex.zero.business.canplay.crowdfunding.CrowdFundingDetailActivity
import com.rendadex.zero.entity.CanPlayListBean
import com.rendadex.zero.utils.MyLinearLayoutManager

import com.blankj.utilcode.util.ClickUtils

class CrowdFundingAdapter(var context: Context, var items: List<CanPlayListBean>) : RecyclerView.Adapter<CrowdFundingAdapter.CrowdFundingViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CrowdFundingViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        // Uses the same label format as the idea cards, so a formatted commission of "8.00" gives
        // "¥8.00/个".
        holder.price.text = "¥${PriceFormatter.formatPrice(item.commission)}/个"
        holder.num.text = item.schemeTotal.toString() + "个"
        // deadLine is shown as a number followed by 天, so a value of 3 reads "3天".
        holder.date.text = item.deadLine.toString() + "天"
        holder.time.text = DateFormatter.format(item.startTime) + "-" + DateFormatter.format(item.endTime)
        //设置用户头像
        if (item.orderList.isNullOrEmpty()) holder.recycler.visibility = View.INVISIBLE else holder.recycler.visibility = View.VISIBLE
        val adapter = UserHeadAdapter(context, item.orderList)
        // A new horizontal layout manager and adapter on each bind keep every card's strip tied to
        // its own orderList.
        holder.recycler.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        holder.recycler.adapter = adapter
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrowdFundingViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_crowd_funding, parent, false)
        val holder = CrowdFundingViewHolder(view)
        view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View) {
                // The item is looked up by holder.layoutPosition at click time, so the event id,
                // the title and the "id" extra match the card that is bound now. The event name
                // keeps these clicks apart from those on idea cards.
                Analytics.AnalyticsTracker.getInstance(context)
                        .trackEvent(items[holder.layoutPosition].id, items[holder.layoutPosition].title, "can_play_crowdfunding_content_click")
                val intent = Intent(context, CrowdFundingDetailActivity::class.java)
                intent.putExtra("id", items[holder.layoutPosition].id)
                context.startActivity(intent)
            }
        })
        return holder
    }

    class CrowdFundingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.item_crowd_funding_list_title)
        val price: TextView = itemView.findViewById(R.id.item_crowd_funding_list_price)
        val num: TextView = itemView.findViewById(R.id.item_crowd_funding_list_num)
        val date: TextView = itemView.findViewById(R.id.item_crowd_funding_list_date)
        val time: TextView = itemView.findViewById(R.id.item_crowd_funding_list_time)
        val btn: TextView = itemView.findViewById(R.id.item_crowd_funding_list_btn)
        val recycler: RecyclerView = itemView.findViewById(R.id.item_crowd_funding_list_head_recycler)
    }

}
