/*
 * Lists CanPlayListBean entries as idea cards showing the title, per-unit price, item count, date
 * range and a horizontal strip of participant heads. onCreateViewHolder inflates item_idea_list
 * and installs one debounced click listener per holder. That listener logs an analytics event and
 * opens IdeaDetailActivity for the row's id. onBindViewHolder fills the text views and gives the
 * nested RecyclerView its own UserHeadAdapter over the item's orderList.
 */
package app.adapter.topic

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R
import com.rendadex.zero.business.canplay.idea.IdeaDetailActivity
import com.rendadex.zero.entity.CanPlayListBean
import com.rendadex.zero.utils.MyLinearLayoutManager

import app.adapter.user.UserHeadAdapter
import app.util.Analytics
import app.util.DateFormatter
import app.util.PriceFormatter

import com.blankj.utilcode.util.ClickUtils

class IdeaListAdapter(var context: Context, var items: List<CanPlayListBean>) : RecyclerView.Adapter<IdeaListAdapter.IdeaListViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: IdeaListViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        // Builds a label such as "¥12.50/个" when PriceFormatter.formatPrice returns "12.50" for
        // the commission.
        holder.price.text = "¥${PriceFormatter.formatPrice(item.commission)}/个"
        holder.num.text = item.creativityTotal.toString() + "个"
        // Joins the formatted start and end times with a hyphen into one range string.
        holder.time.text = DateFormatter.format(item.startTime) + "-" + DateFormatter.format(item.endTime)
        //设置用户头像
        val list = mutableListOf<String>()
        // INVISIBLE rather than GONE keeps the head strip's space when there are no participants.
        // Both branches are set because holders are recycled.
        if (item.orderList.isNullOrEmpty()) holder.recycler.visibility = View.INVISIBLE else holder.recycler.visibility = View.VISIBLE
        // A new adapter and layout manager are attached on every bind, so the nested list shows
        // this row's orderList and not one left over from a recycled row.
        val adapter = UserHeadAdapter(context, item.orderList)
        holder.recycler.layoutManager = MyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        holder.recycler.adapter = adapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdeaListViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_idea_list, parent, false)
        val holder = IdeaListViewHolder(view)
        view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View) {
                // holder.layoutPosition is read at click time, so the listener set once at
                // creation acts on the item the holder is bound to at the moment of the click.
                Analytics.AnalyticsTracker.getInstance(context)
                        .trackEvent(items[holder.layoutPosition].id, items[holder.layoutPosition].title, "can_play_creative_content_click")
                val intent = Intent(context, IdeaDetailActivity::class.java)
                intent.putExtra("id", items[holder.layoutPosition].id)
                context.startActivity(intent)
            }
        })
        return holder
    }

    class IdeaListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.item_idea_list_title)
        val price: TextView = itemView.findViewById(R.id.item_idea_list_price)
        val num: TextView = itemView.findViewById(R.id.item_idea_list_num)
        val time: TextView = itemView.findViewById(R.id.item_idea_list_time)
        val btn: TextView = itemView.findViewById(R.id.item_idea_list_btn)
        val recycler: RecyclerView = itemView.findViewById(R.id.item_idea_list_head_recycler)
    }

}
