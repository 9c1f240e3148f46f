/*
 * Renders a store detail screen as one RecyclerView list that mixes two row kinds drawn from the
 * same StoreDetailBean list: entries with type 1 become a store header and all others become car
 * rows. getItemViewType picks the kind, and onCreateViewHolder inflates the matching layout and
 * wires its click listeners once. onBindViewHolder then fills in text and images for each
 * position. Every listener looks up its bean through the holder's layoutPosition at click time.
 * The chat button also relies on PrefsManager having been initialised in the constructor so it can
 * read the stored user id.
 */
package app.market.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R
import com.rendadex.zero.business.market.CarsDetailActivity
import com.rendadex.zero.business.market.GroupDetailActivity
import com.rendadex.zero.business.market.MoreEventActivity
import com.rendadex.zero.business.market.SelectBrandActivity
import com.rendadex.zero.business.market.SelectSeriesActivity
import com.rendadex.zero.business.msg.ChatActivity
import com.rendadex.zero.entity.StoreDetailBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import com.rendadex.zero.business.login.LoginNavigator
import app.util.DateFormatter
import app.util.GlideImageLoader
import app.util.PriceFormatter
import app.util.PrefsManager

import common.click.ViewClickHelper

/**
 * brandId stays fixed for the adapter and is only forwarded when the header's select-car click
 * opens series selection.
 */
class StoreDetailAdapter(mContext: Context, data: List<StoreDetailBean>, brandId: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var context = mContext
    private var stores = data
    private var brandId = brandId
    /**
     * The two view-type codes returned by getItemViewType and matched in onCreateViewHolder; they
     * only need to differ from each other.
     */
    private val storeViewType = 1
    private val carViewType = 2
    private val prefs: PrefsManager = PrefsManager.getInstance()

    init {
        // Initialised here so prefs.userId can be read when the chat button is tapped.
        prefs.init(context)
    }

    override fun getItemCount(): Int {
        return stores.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only type 1 maps to the header; any other value gives a car row.
        return if (stores[position].type == 1) {
            storeViewType
        } else {
            carViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val storesDetail = stores[position]
        if (holder is StoreDetailHolder) {
            GlideImageLoader.loadImage(context, storesDetail.photograph, holder.headImage)
            holder.titleTv.text = storesDetail.storeName
            holder.storeTypeTv.text = storesDetail.storeType
            holder.addressTv.text = storesDetail.storeAddress
            // TextUtils.isEmpty treats both null and an empty id as no event and hides the whole
            // event block. The block is made visible again explicitly because the view may be
            // recycled from a row where it was hidden.
            if (TextUtils.isEmpty(storesDetail.id)) {
                holder.eventLayout.visibility = View.GONE
            } else {
                holder.eventLayout.visibility = View.VISIBLE
                holder.nameTv.text = storesDetail.name
                GlideImageLoader.loadImage(context, storesDetail.carImage, holder.carImage)
                // Only these two carType values set a label; any other value leaves whatever text
                // the recycled view last had.
                when (storesDetail.carType) {
                    "SPECIAL_OFFER" -> holder.typeTv.text = "特价车"
                    "CUSTOM" -> holder.typeTv.text = "定制车"
                }
                holder.priceTv.text = PriceFormatter.formatPrice(storesDetail.price.toString()) + "万"
                holder.moneyTv.text = "指导价" + PriceFormatter.formatPrice(storesDetail.guidePrice.toString()) + "万"
                val paint = holder.moneyTv.paint
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                // A missing or empty guidePrice counts as 0.0, so the saving becomes zero minus
                // price. For example, guidePrice "20.5" and price 18 give 2.5 before
                // PriceFormatter formats it.
                var guidePrice = 0.0
                if (!TextUtils.isEmpty(storesDetail.guidePrice)) guidePrice = storesDetail.guidePrice!!.toDouble()
                holder.downPriceTv.text = "立省" + PriceFormatter.formatPrice((guidePrice - storesDetail.price).toString()) + "万!!!"
                // Start and end times are formatted separately and joined with a dash.
                holder.timeTv.text = DateFormatter.formatDate(storesDetail.startTime) + " - " + DateFormatter.formatDate(storesDetail.endTime)
            }
            // With no series chosen, the placeholder depends on storeType: a 4S店 store shows the
            // all-series text and any other store the all-brands text, matching the screen the
            // select-car click opens.
            if (TextUtils.isEmpty(storesDetail.selectSeriesName)) {
                if (storesDetail.storeType == "4S店") holder.selectCarTv.text = "全部车系" else holder.selectCarTv.text = "全部品牌"
            } else {
                holder.selectCarTv.text = storesDetail.selectSeriesName
            }
        } else if (holder is CarDetailHolder) {
            // Same rule as the market car list: the placeholder when there are no pictures, else
            // the first one.
            if (storesDetail.carModelPicture.isNullOrEmpty()) {
                holder.contentImage.setImageResource(R.mipmap.no_pic)
            } else {
                GlideImageLoader.loadImage(context, storesDetail.carModelPicture!![0], holder.contentImage)
            }
            holder.titleTv.text = storesDetail.carSeriesName + " " + storesDetail.carModelName
            holder.priceTv.text = "${storesDetail.storePrice}万"
            // Here guidePrice is shown as given, whereas the header passes it through
            // PriceFormatter.
            holder.moneyTv.text = storesDetail.guidePrice?.toString() + "万"
            val paint = holder.moneyTv.paint
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == storeViewType) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_details_head, parent, false)
            val storeHolder: StoreDetailHolder = StoreDetailHolder(view)
            // Listeners are attached once per created holder and resolve the bean through
            // layoutPosition on each tap, so they stay correct after the holder is rebound.
            storeHolder.chatTv.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    // no user id stored: go to login instead of chat
                    if (TextUtils.isEmpty(prefs.userId)) {
                        LoginNavigator.startLogin(context)
                        return
                    }
                    // The chat target is the store's uid with the store name as its title, sent to
                    // ChatActivity as the chatInfo extra.
                    var userInfo = ChatInfo()
                    userInfo.type = 1
                    userInfo.id = stores[storeHolder.layoutPosition].uid
                    userInfo.chatName = stores[storeHolder.layoutPosition].storeName
                    val intent = Intent(context, ChatActivity::class.java)
                    intent.putExtra("chatInfo", userInfo)
                    context.startActivity(intent)
                }
            })

            // More events are listed per store, so storeId rather than productId is passed.
            storeHolder.moreLayout.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    val intent = Intent(context, MoreEventActivity::class.java)
                    intent.putExtra("storeId", stores[storeHolder.layoutPosition].storeId)
                    context.startActivity(intent)
                }
            })
            // The join layout and the join text both open the same group detail page with the
            // row's productId.
            storeHolder.joinLayout.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    val intent = Intent(context, GroupDetailActivity::class.java)
                    intent.putExtra("id", stores[storeHolder.layoutPosition].productId)
                    context.startActivity(intent)
                }
            })
            storeHolder.joinTv.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    val intent = Intent(context, GroupDetailActivity::class.java)
                    intent.putExtra("id", stores[storeHolder.layoutPosition].productId)
                    context.startActivity(intent)
                }
            })
            storeHolder.selectCarLayout.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    // 4S店 stores go to series selection with both brandId and storeId; other
                    // stores go to brand selection with storeId alone.
                    if (stores[storeHolder.layoutPosition].storeType == "4S店") {
                        val intent = Intent(context, SelectSeriesActivity::class.java)
                        intent.putExtra("brandId", brandId)
                        intent.putExtra("storeId", stores[storeHolder.layoutPosition].storeId)
                        context.startActivity(intent)
                    } else {
                        val intent = Intent(context, SelectBrandActivity::class.java)
                        intent.putExtra("storeId", stores[storeHolder.layoutPosition].storeId)
                        context.startActivity(intent)
                    }
                }
            })
            return storeHolder
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_details_store_car, parent, false)
            val carHolder = CarDetailHolder(view)

            // The whole car row is clickable and opens car details by productId.
            view.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    val intent = Intent(context, CarsDetailActivity::class.java)
                    intent.putExtra("id", stores[carHolder.layoutPosition].productId)
                    context.startActivity(intent)
                }
            })
            return carHolder
        }
    }

    /**
     * View references are looked up once per inflation of item_details_head and reused across
     * binds.
     */
    class StoreDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headImage: ImageView = itemView.findViewById(R.id.item_store_detail_head_image)
        val titleTv: TextView = itemView.findViewById(R.id.item_store_detail_head_title)
        val chatTv: TextView = itemView.findViewById(R.id.item_store_detail_head_chat)
        val storeTypeTv: TextView = itemView.findViewById(R.id.item_store_detail_head_store_type)
        val addressTv: TextView = itemView.findViewById(R.id.item_store_detail_head_address)
        val eventLayout: LinearLayout = itemView.findViewById(R.id.item_store_detail_head_event_layout)
        val moreLayout: LinearLayout = itemView.findViewById(R.id.item_store_detail_head_more)
        val nameTv: TextView = itemView.findViewById(R.id.item_store_detail_head_name)
        val carImage: ImageView = itemView.findViewById(R.id.item_store_detail_head_car_image)
        val typeTv: TextView = itemView.findViewById(R.id.item_store_detail_head_type)
        val priceTv: TextView = itemView.findViewById(R.id.item_store_detail_head_price)
        val moneyTv: TextView = itemView.findViewById(R.id.item_store_detail_head_money)
        val downPriceTv: TextView = itemView.findViewById(R.id.item_store_detail_head_down_price)
        val timeTv: TextView = itemView.findViewById(R.id.item_store_detail_head_time)
        val joinTv: TextView = itemView.findViewById(R.id.item_store_detail_head_join)
        val joinLayout: LinearLayout = itemView.findViewById(R.id.item_store_detail_head_join_layout)
        val selectCarLayout: LinearLayout = itemView.findViewById(R.id.item_store_detail_head_select_car_layout)
        val selectCarTv: TextView = itemView.findViewById(R.id.item_store_detail_head_select_car)
    }

    /**
     * Holds the item_details_store_car views that the car branch of onBindViewHolder fills.
     */
    class CarDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentImage: ImageView = itemView.findViewById(R.id.item_store_detail_content_image)
        val titleTv: TextView = itemView.findViewById(R.id.item_store_detail_content_title)
        val priceTv: TextView = itemView.findViewById(R.id.item_store_detail_content_price)
        val moneyTv: TextView = itemView.findViewById(R.id.item_store_detail_content_money)
    }

}
