/*
 * Shows a mixed list of recommended car configurations, where rows of type 1 become header cards
 * and every other row becomes a content card. A header card has a model name, up to four tag and
 * description pairs, and a message. A content card has an image, a title, a formatted price and a
 * tag. getItemViewType picks the layout from each bean, onCreateViewHolder inflates it and
 * attaches its click handler once per holder, and onBindViewHolder fills the views. Click handlers
 * look up their row in data by the holder's layout position at click time; header clicks open
 * CarConfigPkActivity and content clicks open CarsDetailActivity.
 */
package app.qa.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.util.GlideImageLoader
import app.util.PriceFormatter
import common.click.ViewClickHelper

import com.rendadex.zero.R
import com.rendadex.zero.business.market.CarsDetailActivity
import com.rendadex.zero.business.ixlelix.qa.CarConfigPkActivity
import com.rendadex.zero.entity.RecommendCarParamDetailBean

import java.util.ArrayList

/**
 * 参配适配器
 */
class CarParamAdapter(
    private var mContext: Context,
    private var data: List<RecommendCarParamDetailBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter-internal view-type codes, returned by getItemViewType and compared in
     * onCreateViewHolder; they are separate from the bean's own type field.
     */
    private val headViewType = 1
    private val contentViewType = 2

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only a bean type of exactly 1 gives a header, and any other value falls back to the
        // content layout.
        return if (data[position].type == 1) {
            headViewType
        } else {
            contentViewType
        }
    }

    /**
     * The content title below is built by string concatenation inside setText, which is what this
     * lint check flags.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        when (holder) {
            is HeadViewHolder -> {
                holder.nameTv.text = item.head.modelName
                // The size of reclist decides how many of the four fixed slots are shown. Unused
                // slots are set to GONE every time because a recycled holder may still show slots
                // from an earlier row. For example, a size of 2 shows slots one and two and hides
                // three and four.
                when (item.head.reclist.size) {
                    0 -> {
                        holder.oneLayout.visibility = View.GONE
                        holder.twoLayout.visibility = View.GONE
                        holder.threeLayout.visibility = View.GONE
                        holder.fourLayout.visibility = View.GONE
                    }
                    1 -> {
                        holder.oneLayout.visibility = View.VISIBLE
                        holder.twoLayout.visibility = View.GONE
                        holder.threeLayout.visibility = View.GONE
                        holder.fourLayout.visibility = View.GONE

                        holder.oneTag.text = item.head.reclist[0].word
                        holder.oneTv.text = item.head.reclist[0].desc
                    }
                    2 -> {
                        holder.oneLayout.visibility = View.VISIBLE
                        holder.twoLayout.visibility = View.VISIBLE
                        holder.threeLayout.visibility = View.GONE
                        holder.fourLayout.visibility = View.GONE

                        holder.oneTag.text = item.head.reclist[0].word
                        holder.oneTv.text = item.head.reclist[0].desc
                        holder.twoTag.text = item.head.reclist[1].word
                        holder.twoTv.text = item.head.reclist[1].desc
                    }
                    3 -> {
                        holder.oneLayout.visibility = View.VISIBLE
                        holder.twoLayout.visibility = View.VISIBLE
                        holder.threeLayout.visibility = View.VISIBLE
                        holder.fourLayout.visibility = View.GONE

                        holder.oneTag.text = item.head.reclist[0].word
                        holder.oneTv.text = item.head.reclist[0].desc
                        holder.twoTag.text = item.head.reclist[1].word
                        holder.twoTv.text = item.head.reclist[1].desc
                        holder.threeTag.text = item.head.reclist[2].word
                        holder.threeTv.text = item.head.reclist[2].desc
                    }
                    else -> {
                        holder.oneLayout.visibility = View.VISIBLE
                        holder.twoLayout.visibility = View.VISIBLE
                        holder.threeLayout.visibility = View.VISIBLE
                        holder.fourLayout.visibility = View.VISIBLE

                        holder.oneTag.text = item.head.reclist[0].word
                        holder.oneTv.text = item.head.reclist[0].desc
                        holder.twoTag.text = item.head.reclist[1].word
                        holder.twoTv.text = item.head.reclist[1].desc
                        holder.threeTag.text = item.head.reclist[2].word
                        holder.threeTv.text = item.head.reclist[2].desc
                        holder.fourTag.text = item.head.reclist[3].word
                        holder.fourTv.text = item.head.reclist[3].desc
                    }
                }
                // The message comes from headMsg on the row bean itself, not from its head object.
                holder.msgTv.text = item.headMsg
            }
            is ContentViewHolder -> {
                GlideImageLoader.loadImage(mContext, item.image, holder.contentImage)
                // Series and model names are joined with a single space, so "A" and "B" give "A
                // B".
                holder.contentTitle.text = item.seriesName + " " + item.modelName
                // The price text is whatever PriceFormatter.formatPrice returns for platformPrice;
                // no formatting happens here.
                holder.contentPrice.text = PriceFormatter.formatPrice(item.platformPrice)
                holder.contentType.text = item.tag
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == headViewType) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_car_param_head_view, parent, false)
            val headHolder = HeadViewHolder(view)
            // The listener is set once per holder rather than at bind time, so it has to resolve
            // its row through layoutPosition when clicked instead of capturing an item.
            headHolder.allLayout.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    // The "ids" extra is an ArrayList<String> with zero or one element; head.id is
                    // added only when it is non-null, so a header without an id still launches the
                    // screen with an empty list.
                    val idList: ArrayList<String> = ArrayList()
                    data[headHolder.layoutPosition].head.id?.let { idList.add(it) }
                    val intent = Intent(mContext, CarConfigPkActivity::class.java)
                    intent.putExtra("ids", idList)
                    // "names" carries a single model-name string, not a list matching "ids".
                    intent.putExtra("names", data[headHolder.layoutPosition].head.modelName)
                    mContext.startActivity(intent)
                }
            })
            return headHolder
        } else {
            val view =
                LayoutInflater.from(mContext).inflate(R.layout.item_car_param_content_view, parent, false)
            val contentHolder = ContentViewHolder(view)
            // The whole content row is the click target, and it sends the carSourceId of the row
            // at the holder's current position under "id".
            contentHolder.itemView.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    val intent = Intent(mContext, CarsDetailActivity::class.java)
                    intent.putExtra("id", data[contentHolder.layoutPosition].carSourceId)
                    mContext.startActivity(intent)
                }
            })
            return contentHolder
        }
    }

    class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentImage: ImageView = itemView.findViewById(R.id.car_content_image)
        val contentTitle: TextView = itemView.findViewById(R.id.car_content_title)
        val contentPrice: TextView = itemView.findViewById(R.id.car_content_price)
        val contentType: TextView = itemView.findViewById(R.id.car_content_type)
    }

    /**
     * Four numbered slots, each with a LinearLayout container whose visibility is toggled and a
     * tag and a description TextView; allLayout is the header's click target.
     */
    class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTv: TextView = itemView.findViewById(R.id.car_head_name)

        val oneLayout: LinearLayout = itemView.findViewById(R.id.car_head_one_layout)
        val oneTag: TextView = itemView.findViewById(R.id.car_head_one_tag)
        val oneTv: TextView = itemView.findViewById(R.id.car_head_one_tv)

        val twoLayout: LinearLayout = itemView.findViewById(R.id.car_head_two_layout)
        val twoTag: TextView = itemView.findViewById(R.id.car_head_two_tag)
        val twoTv: TextView = itemView.findViewById(R.id.car_head_two_tv)

        val threeLayout: LinearLayout = itemView.findViewById(R.id.car_head_three_layout)
        val threeTag: TextView = itemView.findViewById(R.id.car_head_three_tag)
        val threeTv: TextView = itemView.findViewById(R.id.car_head_three_tv)

        val fourLayout: LinearLayout = itemView.findViewById(R.id.car_head_four_layout)
        val fourTag: TextView = itemView.findViewById(R.id.car_head_four_tag)
        val fourTv: TextView = itemView.findViewById(R.id.car_head_four_tv)

        val allLayout: LinearLayout = itemView.findViewById(R.id.item_car_head_layout)
        val msgTv: TextView = itemView.findViewById(R.id.car_head_msg)
    }
}
