/*
 * Shows a list whose rows come in two layouts: beans with type 1 get a header card with logo,
 * picture, level, price range and a year selector, and all others get a compact row with title,
 * price and an on-sale count. getItemViewType picks the layout, onCreateViewHolder inflates it and
 * attaches click handlers once, and onBindViewHolder fills text and images for the position.
 * Handlers look up their bean through the holder's layout position when clicked, so they follow
 * whatever row a recycled holder currently shows.
 */
package app.qa.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R
import com.rendadex.zero.business.ixlelix.qa.CarConfigPkActivity
import com.rendadex.zero.business.ixlelix.qa.IxlelixSeriesDetailOnSaleCarActivity
import com.rendadex.zero.entity.CarGoodsListBean

import app.util.GlideImageLoader
import app.util.PriceFormatter

import com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener

/**
 * 车源列表Adapter
 */
class CarGoodsListAdapter(private var context: Context, private var beans: List<CarGoodsListBean>, private var listener: OnCarGoodsClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val viewTypeHead = 1
    private val viewTypeItem = 2

    override fun getItemCount(): Int {
        return beans.size
    }

    /**
     * A bean whose type is 1 becomes a header; any other type value, e.g. 2 or 0, becomes a normal
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (beans[position].type == 1)
            viewTypeHead
        else
            viewTypeItem
    }

    /**
     * Which fields get filled depends on the holder class, so it must match the view type
     * getItemViewType chose for the same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = beans[position]
        if (holder is CarGoodsHeadViewHolder) {
            //车商标识
            GlideImageLoader.loadImageWithPlaceholder(context, bean.logoUrl, holder.brandImage)
            //图片
            GlideImageLoader.loadImage(context, bean.pngUrl, holder.headImage)
            //标题
            holder.nameTv.text = bean.title
            //级别
            holder.typeText.text = bean.level
            //价格区间
            holder.priceText.text = "${PriceFormatter.formatPrice(bean.priceMin)}-${PriceFormatter.formatPrice(bean.priceMax)}"
            //年份
            if (!TextUtils.isEmpty(bean.selectCarYears)) {
                //如果选择了年款就显示选择的
                holder.screenText.text = bean.selectCarYears
            } else {
                //没有选择年款就显示第一个年款
                bean.years?.let {
                    // When no year was selected and years is null or empty, screenText is not set
                    // and keeps whatever text the holder showed before.
                    if (it.isNotEmpty())
                        holder.screenText.text = it.first().year
                }
            }
        } else if (holder is CarGoodsItemViewHolder) {
            //标题
            holder.nameTv.text = bean.title
            //价格
            holder.priceText.text = PriceFormatter.formatPrice(bean.price)
            //车源
            if (bean.sellCount == 0) {
                // A zero count shows the no-stock message; any other count, e.g. 3, shows
                // "3个车源在售".
                holder.onSaleText.text = "暂无在售车源"
            } else {
                holder.onSaleText.text = "${bean.sellCount}个车源在售"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both branches assign holder before it is returned, so the lateinit is always initialised
        // at the return.
        lateinit var holder: RecyclerView.ViewHolder
        if (viewType == viewTypeHead) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_car_goods_head, parent, false)
            holder = CarGoodsHeadViewHolder(view)
            // A plain listener, not debounced like the row listeners below; it only forwards to
            // the host's onScreenClick.
            holder.screenLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.onScreenClick()
                }
            })
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_car_goods, parent, false)
            holder = CarGoodsItemViewHolder(view)
            //配置对比
            holder.configLayout.setOnClickListener(object : OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View?) {
                    // ids stays empty when zjId is null; the list and the row title go to
                    // CarConfigPkActivity as the ids and names extras.
                    val ids = ArrayList<String>()
                    // layoutPosition is read at click time rather than captured at creation, so
                    // the bean matches the row currently shown.
                    beans[holder.layoutPosition].zjId?.let { ids.add(it) }
                    context.startActivity(Intent(context, CarConfigPkActivity::class.java).apply {
                        putExtra("ids", ids)
                        putExtra("names", beans[holder.layoutPosition].title)
                    })
                }
            })
            //车源
            holder.onSaleText.setOnClickListener(object : OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View?) {
                    // Rows with no cars on sale ignore the tap; otherwise the row's zjId is sent
                    // as the id extra to the on-sale detail screen.
                    if (beans[holder.layoutPosition].sellCount == 0) return
                    context.startActivity(Intent(context, IxlelixSeriesDetailOnSaleCarActivity::class.java).apply {
                        putExtra("id", beans[holder.layoutPosition].zjId)
                    })
                }
            })
            //车源图标
            holder.onSaleImage.setOnClickListener(object : OnDebouncingClickListener() {
                override fun onDebouncingClick(v: View?) {
                    // Same action as the on-sale text, so tapping the icon or the text behaves
                    // identically.
                    if (beans[holder.layoutPosition].sellCount == 0) return
                    context.startActivity(Intent(context, IxlelixSeriesDetailOnSaleCarActivity::class.java).apply {
                        putExtra("id", beans[holder.layoutPosition].zjId)
                    })
                }
            })
        }
        return holder
    }

    class CarGoodsHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //车商标识
        val brandImage = itemView.findViewById<ImageView>(R.id.brand_layout_iv)
        //图片
        val headImage = itemView.findViewById<ImageView>(R.id.head_image)
        //标题
        val nameTv = itemView.findViewById<TextView>(R.id.name_layout_tv)
        //级别
        val typeText = itemView.findViewById<TextView>(R.id.type_layout_text)
        //年份筛选
        val screenLayout = itemView.findViewById<LinearLayout>(R.id.screen_layout)
        val screenText = itemView.findViewById<TextView>(R.id.screen_layout_text)
        //价格区间
        val priceText = itemView.findViewById<TextView>(R.id.price_layout_text)
    }

    /**
     * configLayout, onSaleText and onSaleImage get their click handlers in onCreateViewHolder, not
     * when binding.
     */
    class CarGoodsItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //标题
        val nameTv = itemView.findViewById<TextView>(R.id.name_text)
        //指导价
        val priceText = itemView.findViewById<TextView>(R.id.price_text)
        //配置
        val configLayout = itemView.findViewById<LinearLayout>(R.id.config_layout)
        //车源
        val onSaleText = itemView.findViewById<TextView>(R.id.on_sale_text)
        val onSaleImage = itemView.findViewById<ImageView>(R.id.on_sale_image)
    }

    /**
     * Implemented by the host; onScreenClick runs each time a header's screenLayout is tapped and
     * is the adapter's only callback.
     */
    interface OnCarGoodsClickListener {

        fun onScreenClick()

    }

}
