/*
 * Shows a mixed list of CanPlayBean items in a RecyclerView, as task cards or as poster-backed
 * event rows. getItemViewType chooses the row kind from whether the bean has a poster.
 * onCreateViewHolder inflates the matching layout and attaches one click listener per view.
 * onBindViewHolder fills the holder's views for the item at that position, and for cards it
 * restyles them by typeId. Clicks read the holder's current position, open a detail screen chosen
 * by typeId (or the community screen for events), and pass the item's id.
 */
package app.adapter.user

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.util.GlideImageLoader
import app.util.PriceFormatter

import com.rendadex.zero.R
import com.rendadex.zero.business.canplay.cash.CashDetailActivity
import com.rendadex.zero.business.canplay.community.CommunityDetailActivity
import com.rendadex.zero.business.canplay.crowdfunding.CrowdFundingDetailActivity
import com.rendadex.zero.business.canplay.idea.IdeaDetailActivity
import com.rendadex.zero.business.canplay.skill.SkillDetailActivity
import com.rendadex.zero.entity.CanPlayBean

import common.click.ViewClickHelper.OnSingleClickListener

/**
 * Holds the context for inflating views, loading images, resolving colors and starting activities;
 * items is read by position during binding and at click time, so it must match what the adapter
 * last reported.
 */
class CanPlayAdapter(private var context: Context, private var items: List<CanPlayBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Tag for card rows; 33 is the tag for event rows.
     */
    private val viewTypeCard = 1
    private val viewTypeEvent = 2

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a bean with no poster or an empty one
     * becomes a card (1), while any non-empty poster string makes it an event (2).
     */
    override fun getItemViewType(position: Int): Int {
        return if (TextUtils.isEmpty(items[position].poster)) viewTypeCard else viewTypeEvent
    }

    /**
     * Dispatches on the holder's concrete class instead of on the view type; each class matches
     * only the layout created for its tag.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = items[position]
        if (holder is CanPlayViewHolder) {
            holder.nameTv.text = bean.nickname
            // Loads the avatar with a placeholder shown until, or instead of, the image.
            GlideImageLoader.loadImageWithPlaceholder(context, bean.avatar, holder.headIv)
            holder.titleTv.text = bean.title
            // 1现金2创意3技能4集资
            when (bean.typeId) {
                // Card with only the commission figure; the second and third blocks are hidden.
                1 -> {
                    holder.oneTv.text = "¥${PriceFormatter.formatPrice(bean.commission)}/单"
                    holder.twoLayout.visibility = View.GONE
                    holder.threeLayout.visibility = View.GONE
                    holder.dividerView.setBackgroundResource(R.drawable.shape_maker_task_color_one)
                    holder.tipsIv.setImageResource(R.mipmap.ic_task_item_tips_id_one)
                    holder.oneTv.setTextColor(ContextCompat.getColor(context, R.color.task_textcolor_one))
                }
                // Adds the second block with creativityTotal, and keeps the third hidden.
                2 -> {
                    holder.oneTv.text = "¥${PriceFormatter.formatPrice(bean.commission)}/个"
                    holder.twoTv.text = "${bean.creativityTotal}个"
                    holder.twoMsgTv.text = "创意数"
                    holder.twoLayout.visibility = View.VISIBLE
                    holder.threeLayout.visibility = View.GONE
                    holder.dividerView.setBackgroundResource(R.drawable.shape_maker_task_color_two)
                    holder.tipsIv.setImageResource(R.mipmap.ic_task_item_tips_id_two)
                    holder.oneTv.setTextColor(ContextCompat.getColor(context, R.color.task_textcolor_two))
                    holder.twoTv.setTextColor(ContextCompat.getColor(context, R.color.task_textcolor_two))
                }
                // Shows all three blocks: commission, schemeTotal and deadLine, in the color set
                // for type 3.
                3 -> {
                    holder.oneTv.text = "¥${PriceFormatter.formatPrice(bean.commission)}/个"
                    holder.twoTv.text = "${bean.schemeTotal}个"
                    holder.twoMsgTv.text = "方案数"
                    holder.threeTv.text = "${bean.deadLine}天"
                    holder.threeMsgTv.text = "工期"
                    holder.twoLayout.visibility = View.VISIBLE
                    holder.threeLayout.visibility = View.VISIBLE
                    holder.dividerView.setBackgroundResource(R.drawable.shape_maker_task_color_three)
                    holder.tipsIv.setImageResource(R.mipmap.ic_task_item_tips_id_three)
                    holder.oneTv.setTextColor(ContextCompat.getColor(context, R.color.task_textcolor_three))
                    holder.twoTv.setTextColor(ContextCompat.getColor(context, R.color.task_textcolor_three))
                    holder.threeTv.setTextColor(ContextCompat.getColor(context, R.color.task_textcolor_three))
                }
                // Same fields and layout as type 3; only the divider drawable, tip icon and text
                // color differ.
                4 -> {
                    holder.oneTv.text = "¥${PriceFormatter.formatPrice(bean.commission)}/个"
                    holder.twoTv.text = "${bean.schemeTotal}个"
                    holder.twoMsgTv.text = "方案数"
                    holder.threeTv.text = "${bean.deadLine}天"
                    holder.threeMsgTv.text = "工期"
                    holder.twoLayout.visibility = View.VISIBLE
                    holder.threeLayout.visibility = View.VISIBLE
                    holder.dividerView.setBackgroundResource(R.drawable.shape_maker_task_color_four)
                    holder.tipsIv.setImageResource(R.mipmap.ic_task_item_tips_id_four)
                    holder.oneTv.setTextColor(ContextCompat.getColor(context, R.color.task_textcolor_four))
                    holder.twoTv.setTextColor(ContextCompat.getColor(context, R.color.task_textcolor_four))
                    holder.threeTv.setTextColor(ContextCompat.getColor(context, R.color.task_textcolor_four))
                }
            }
        } else if (holder is EventViewHolder) {
            holder.titleTv.text = bean.title
            GlideImageLoader.loadImage(context, bean.poster, holder.imageView)
            holder.msgTv.text = bean.detail
            holder.numTv.text = "${bean.peopleCount}名橙友已参与"
            // Exact comparison with 0.0: only a cost of exactly zero shows the free label and
            // hides the price.
            if (bean.cost == 0.0) {
                holder.freeTv.visibility = View.VISIBLE
                holder.priceTv.visibility = View.GONE
            } else {
                holder.freeTv.visibility = View.GONE
                holder.priceTv.visibility = View.VISIBLE
                holder.priceTv.text = "¥ ${PriceFormatter.formatPrice(bean.cost)}"
            }
        }
    }

    /**
     * Any viewType other than viewTypeCard gets the event layout, so only the two tags from
     * getItemViewType are expected.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == viewTypeCard) {
            val view: View = LayoutInflater.from(context).inflate(R.layout.item_can_play, parent, false)
            val holder = CanPlayViewHolder(view)
            // The listener is set once per created view, not per bind, so it has to look up the
            // item when clicked rather than capture a bean.
            view.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    val intent = Intent()
                    // layoutPosition is read at click time, so a recycled holder opens the item it
                    // currently shows; typeId picks the detail activity by the same 1 to 4 codes
                    // used when binding.
                    when (items[holder.layoutPosition].typeId) {
                        1 -> {
                            intent.setClass(context, CashDetailActivity::class.java)
                        }
                        2 -> {
                            intent.setClass(context, IdeaDetailActivity::class.java)
                        }
                        3 -> {
                            intent.setClass(context, SkillDetailActivity::class.java)
                        }
                        4 -> {
                            intent.setClass(context, CrowdFundingDetailActivity::class.java)
                        }
                    }
                    // Every detail screen gets the item's id under the "id" extra key.
                    intent.putExtra("id", items[holder.layoutPosition].id)
                    context.startActivity(intent)
                }
            })
            holder
        } else {
            val view: View = LayoutInflater.from(context).inflate(R.layout.item_can_play_event, parent, false)
            val holder = EventViewHolder(view)
            view.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(view: View?) {
                    // Every event row opens the same community detail screen, whatever its typeId.
                    val intent = Intent(context, CommunityDetailActivity::class.java)
                    intent.putExtra("id", items[holder.layoutPosition].id)
                    context.startActivity(intent)
                }
            })
            holder
        }
    }

    /**
     * Looks up each child view once when the holder is created, so binding does no view searches.
     */
    class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(R.id.item_can_play_event_title)
        var msgTv: TextView = itemView.findViewById(R.id.item_can_play_event_msg)
        var freeTv: TextView = itemView.findViewById(R.id.item_can_play_event_free)
        var priceTv: TextView = itemView.findViewById(R.id.item_can_play_event_price)
        var numTv: TextView = itemView.findViewById(R.id.item_can_play_event_num)
        var imageView: ImageView = itemView.findViewById(R.id.item_can_play_event_image)
    }

    /**
     * Card holder; twoLayout and threeLayout wrap the optional second and third value blocks that
     * binding shows or hides by typeId.
     */
    class CanPlayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleTv: TextView = itemView.findViewById(R.id.item_can_play_titleTv)
        var oneTv: TextView = itemView.findViewById(R.id.item_can_play_oneTv)
        var twoLayout: LinearLayout = itemView.findViewById(R.id.item_can_play_twoLayout)
        var twoTv: TextView = itemView.findViewById(R.id.item_can_play_twoTv)
        var twoMsgTv: TextView = itemView.findViewById(R.id.item_can_play_twoMsgTv)
        var threeLayout: LinearLayout = itemView.findViewById(R.id.item_can_play_threeLayout)
        var threeTv: TextView = itemView.findViewById(R.id.item_can_play_threeTv)
        var threeMsgTv: TextView = itemView.findViewById(R.id.item_can_play_threeMsgTv)
        /**
         * Plain view used as a colored divider; its background drawable changes with typeId.
         */
        var dividerView: View = itemView.findViewById(R.id.item_can_play_view)
        var tipsIv: ImageView = itemView.findViewById(R.id.item_can_play_tipsIv)
        var headIv: ImageView = itemView.findViewById(R.id.item_can_play_headIv)
        var nameTv: TextView = itemView.findViewById(R.id.item_can_play_nameTv)
    }
}
