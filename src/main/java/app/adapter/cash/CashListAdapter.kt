/*
 * Binds a list of CanPlayCashListBean entries into rows showing a title, a commission price, an
 * ended-or-deadline line and a horizontal strip of user heads. onCreateViewHolder inflates each
 * row once and attaches one click listener that logs an analytics event and opens
 * CashDetailActivity for that row's productId. onBindViewHolder fills the views for whichever
 * position the holder currently shows. The adapter keeps the list it was given, and that list's
 * size drives getItemCount.
 */
package app.adapter.cash

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.business.canplay.cash.CashDetailActivity
import com.rendadex.zero.entity.CanPlayCashListBean
import com.rendadex.zero.utils.MyLinearLayoutManager
import common.click.ViewClickHelper.OnSingleClickListener

/**
 * 卡券列表
 */
class CashListAdapter(private var mContext: Context, private var data: List<CanPlayCashListBean>) :
    RecyclerView.Adapter<CashListAdapter.CashListHolder>() {
    override fun onBindViewHolder(holder: CashListHolder, position: Int) {
        val bean = data[position]
        holder.titleView.text = bean.tradingName
        // The price is fixedCommission run through PriceFormatter and wrapped as "¥…元/个"; the
        // digits shown depend on that formatter.
        holder.priceView.text = "¥" + app.util.PriceFormatter.formatPrice(bean.fixedCommission) + "元/个"

        // A true end flag selects the grey "已结束" state; otherwise the row shows entrustEndTime
        // followed by "截止" in red. Both branches set the icon, text and colour, so a recycled row
        // never keeps the other state's look.
        if (bean.end) {
            holder.timeIcon.setImageResource(R.drawable.icon_home_bottom_finish)
            holder.timeView.text = "已结束"
            holder.timeView.setTextColor(mContext.getColor(R.color.common_grey_aa))
        } else {
            holder.timeIcon.setImageResource(R.drawable.icon_home_bottom_time)
            holder.timeView.text = app.util.DateFormatter.formatDate(bean.entrustEndTime) + "截止"
            holder.timeView.setTextColor(mContext.getColor(R.color.common_red_ff5d5d))
        }
        val headList = bean.headList
        if (headList == null || headList.isEmpty()) {
            // INVISIBLE, unlike GONE, keeps the strip's space in the layout when headList is null
            // or empty.
            holder.headRecycler.visibility = View.INVISIBLE
        } else {
            holder.headRecycler.visibility = View.VISIBLE
        }
        // A new head adapter and layout manager are attached on every bind, and headList is passed
        // even when it is null or empty.
        val userHeadAdapter = CashUserHeadAdapter(mContext, bean.headList)
        holder.headRecycler.layoutManager =
            MyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        holder.headRecycler.adapter = userHeadAdapter

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashListHolder {

        val holder = CashListHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_home_cash_list,
                parent, false)
        )

        // The listener is set once per holder, and layoutPosition is read at tap time, so it
        // follows whichever item the recycled holder is bound to.
        holder.itemView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                app.util.Analytics.AnalyticsTracker.getInstance(mContext).trackEvent(
                        data[holder.layoutPosition].productId,
                        data[holder.layoutPosition].tradingName,
                    "can_play_circle_cash_sales_click"
                )
                // The detail screen receives the product under the "id" extra.
                mContext.startActivity(
                    Intent(mContext, CashDetailActivity::class.java)
                        .putExtra("id", data[holder.layoutPosition].productId)
                )
            }
        })

        return holder
    }

    override fun getItemCount(): Int = data.size

    class CashListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.item_cash_list_title)
        val priceView: TextView = itemView.findViewById(R.id.item_cash_list_price)
        val timeIcon: ImageView = itemView.findViewById(R.id.item_cash_list_time_iv)
        val timeView: TextView = itemView.findViewById(R.id.item_cash_list_time)
        val buttonView: TextView = itemView.findViewById(R.id.item_cash_list_btn)
        val headRecycler: RecyclerView = itemView.findViewById(R.id.item_cash_list_head_recycler)
    }

}
