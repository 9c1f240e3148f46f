/*
 * Renders one order's detail screen as a single RecyclerView list with four kinds of rows: a
 * header, a count and amount summary, a person row and a no-data message. getItemViewType picks
 * the kind from the row's position and flags, onCreateViewHolder inflates the matching layout and
 * wires clicks, and onBindViewHolder fills the views from the same CashOrderDetailBean list. Click
 * handlers read the item by the holder's layout position at the moment of the click. Join-circle
 * taps go to the listener set through setOnOrderClickListener.
 */
package app.canplay.orderlist

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.adapter.topic.ReleaseTopicFlowAdapter
import app.util.DateFormatter
import app.util.PriceFormatter

import com.rendadex.zero.R
import com.rendadex.zero.business.first.topic.TopicDetailActivity
import com.rendadex.zero.entity.CashOrderDetailBean
import com.zhy.view.flowlayout.TagFlowLayout

import common.click.ViewClickHelper

class CashOrderDetailAdapter(
    private var context: Context,
    private var data: List<CashOrderDetailBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setOnOrderClickListener is called; join-circle taps before then do nothing.
     */
    private var listener: OnOrderClickListener? = null

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to differ from one another.
     */
    private val TYPE_HEAD = 1

    private val TYPE_NUM = 2

    private val TYPE_ITEM = 3

    private val TYPE_NO_DATA = 4

    fun setOnOrderClickListener(listener: OnOrderClickListener) {
        this.listener = listener
    }

    /**
     * Position 0 is always the header, whatever its flags. For other rows, isNum is checked before
     * isNoData, so a row with both flags set shows as a summary row, and a row with neither is a
     * person row. Example: three items with flags (any, isNum, none) give HEAD, NUM, ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_HEAD
            data[position].isNum -> TYPE_NUM
            data[position].isNoData -> TYPE_NO_DATA
            else -> TYPE_ITEM
        }
    }

    /**
     * Every element of data is a row, including the header bean at index 0, so an empty list shows
     * nothing.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        when (holder) {
            is HeadViewHolder -> {
                // isEnd sets the status icon and the status label together, so the two always
                // match.
                if (item.isEnd) {
                    holder.getStatusIcon().setImageResource(R.drawable.service_icon_finish)
                    holder.getType().text = "已结束"
                } else {
                    holder.getStatusIcon().setImageResource(R.drawable.service_icon_progress)
                    holder.getType().text = "进行中"
                }
                // acceptTime goes through formatTime, while endTime goes through formatDate and is
                // shown as a deadline.
                holder.getSubmitTime().text = "接单时间：${DateFormatter.formatTime(item.acceptTime)}"
                holder.getTitle().text = item.title
                // A new tag adapter is built on every bind from this item's topic list; the tag
                // click handler set in onCreateViewHolder indexes the same list through the
                // holder's current position.
                val topicAdapter =
                    ReleaseTopicFlowAdapter(context, item.topicDTOList)
                holder.getTagLayout().adapter = topicAdapter
                holder.getTime().text = "${DateFormatter.formatDate(item.endTime)}截止"
                holder.getPrice().text =
                    "¥${PriceFormatter.formatPrice(item.commission)}元/个"
                holder.getNum().text = "${item.needTotal}个"
                // The circle label shows the order title, the same value as the title view.
                holder.getCircle().text = item.title
            }
            is NumViewHolder -> {
                // Any adjustState other than 1 falls into the pending branch. Both branches show
                // adjustNum and adjustTotalMoney without formatting; only the icon and the labels
                // differ.
                if (item.adjustState == 1) {//核算标志 1:已核算
                    holder.getStatusIcon().setImageResource(R.drawable.service_icon_donetally)
                    holder.getType().text = "已完成"
                    holder.getNum().text = "已完成${item.adjustNum}个"
                    holder.getPrice().text = "已核算金额${item.adjustTotalMoney}元"
                } else {
                    holder.getStatusIcon().setImageResource(R.drawable.service_icon_unaccount)
                    holder.getType().text = "待核算"
                    holder.getNum().text = "待核算${item.adjustNum}个"
                    holder.getPrice().text = "待核算金额${item.adjustTotalMoney}元"
                }
            }
            is ItemViewHolder -> {
                holder.getNameTv().text = item.name
                holder.getPhone().text = item.phone
                // sex 0 hides the icon. Values 1 and 2 make it visible again before setting the
                // image, because a recycled holder may have been hidden by an earlier row.
                when (item.sex) {
                    0 -> holder.getSex().visibility = View.GONE
                    1 -> {
                        holder.getSex().visibility = View.VISIBLE
                        holder.getSex().setImageResource(R.drawable.service_img_man)
                    }
                    2 -> {
                        holder.getSex().visibility = View.VISIBLE
                        holder.getSex().setImageResource(R.drawable.service_img_woman)
                    }
                }
                holder.getTime().text = "提交时间：${DateFormatter.formatTime(item.effectiveStartTime)}"
            }
            is NoDataViewHolder -> {
                // The message comes from the item itself, so each no-data row can show its own
                // text.
                holder.getMsg().text = item.noDataMsg
            }
        }
    }

    /**
     * Any viewType other than head, num or item gets the no-data layout. Listeners are attached
     * only here, once per holder rather than on each bind, so rebinding a recycled holder does not
     * stack handlers.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEAD) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_cash_order_detail_head, parent, false)
            val holder = HeadViewHolder(view)
            // Here position is the index of the tapped tag inside the flow layout. It is applied
            // to the topic list of the row the holder currently shows, and returning true marks
            // the tap as handled.
            holder.getTagLayout()
                .setOnTagClickListener { view, position, parent ->
                    val intent = Intent(context, TopicDetailActivity::class.java)
                    intent.putExtra("topicId", data[holder.layoutPosition].topicDTOList[position].topicId)
                    context.startActivity(intent)
                    true
                }
            holder.getJoinCircle()
                .setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                    override fun onSingleClick(view: View?) {
                        listener?.onOrderClick(data[holder.layoutPosition])
                    }
                })
            return holder
        } else if (viewType == TYPE_NUM) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_cash_order_detail_num, parent, false)
            return NumViewHolder(view)
        } else if (viewType == TYPE_ITEM) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_cash_detail, parent, false)
            return ItemViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_cash_order_detail_no_data, parent, false)
            return NoDataViewHolder(view)
        }
    }

    /**
     * Looks up every header view once, at creation; the getters hand these cached views to
     * onBindViewHolder and to the click wiring in onCreateViewHolder.
     */
    class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val statusIcon: ImageView = itemView.findViewById(R.id.item_cash_detail_head_type_image)

        private val typeText: TextView = itemView.findViewById(R.id.item_cash_detail_head_type)

        private val submitTimeText: TextView = itemView.findViewById(R.id.item_cash_detail_head_submit_time)

        private val titleText: TextView = itemView.findViewById(R.id.item_cash_detail_head_title)

        private val tagLayout: TagFlowLayout = itemView.findViewById(R.id.item_cash_detail_head_flowLayout)

        private val timeText: TextView = itemView.findViewById(R.id.item_cash_detail_head_time)

        private val priceText: TextView = itemView.findViewById(R.id.item_cash_detail_head_price)

        private val numText: TextView = itemView.findViewById(R.id.item_cash_detail_head_num)

        private val circleText: TextView = itemView.findViewById(R.id.item_cash_detail_head_circle)

        private val joinCircleText: TextView = itemView.findViewById(R.id.item_cash_detail_head_join_circle)

        fun getCircle(): TextView {
            return circleText
        }

        fun getTagLayout(): TagFlowLayout {
            return tagLayout
        }

        fun getJoinCircle(): TextView {
            return joinCircleText
        }

        fun getNum(): TextView {
            return numText
        }

        fun getPrice(): TextView {
            return priceText
        }

        fun getSubmitTime(): TextView {
            return submitTimeText
        }

        fun getTime(): TextView {
            return timeText
        }

        fun getTitle(): TextView {
            return titleText
        }

        fun getStatusIcon(): ImageView {
            return statusIcon
        }

        fun getType(): TextView {
            return typeText
        }
    }

    /**
     * Holds the summary row's views: status icon, status label, count and amount.
     */
    class NumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val statusIcon: ImageView = itemView.findViewById(R.id.item_cash_detail_num_type_image)
        private val typeText: TextView = itemView.findViewById(R.id.item_cash_detail_num_type)
        private val numText: TextView = itemView.findViewById(R.id.item_cash_detail_num_num)
        private val priceText: TextView = itemView.findViewById(R.id.item_cash_detail_num_price)

        fun getNum(): TextView {
            return numText
        }

        fun getPrice(): TextView {
            return priceText
        }

        fun getStatusIcon(): ImageView {
            return statusIcon
        }

        fun getType(): TextView {
            return typeText
        }
    }

    /**
     * Person row. It inflates item_cash_detail and reads the same view ids as CashDetailAdapter's
     * row holder.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val nameText: TextView = itemView.findViewById(R.id.item_cash_detail_name)
        private val sexIcon: ImageView = itemView.findViewById(R.id.item_cash_detail_sex)
        private val phoneText: TextView = itemView.findViewById(R.id.item_cash_detail_phone)
        private val timeText: TextView = itemView.findViewById(R.id.item_cash_detail_time)

        fun getPhone(): TextView {
            return this.phoneText
        }

        fun getSex(): ImageView {
            return this.sexIcon
        }

        fun getTime(): TextView {
            return this.timeText
        }

        fun getNameTv(): TextView {
            return nameText
        }
    }

    /**
     * Holds the single text view of the no-data row.
     */
    class NoDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val msgText: TextView = itemView.findViewById(R.id.item_cash_detail_no_data_msg)

        fun getMsg(): TextView {
            return msgText
        }
    }

    /**
     * Implemented by the screen that hosts the list; onOrderClick receives the header row's item
     * when its join-circle view is tapped.
     */
    interface OnOrderClickListener {

        fun onOrderClick(item: CashOrderDetailBean)
    }
}
