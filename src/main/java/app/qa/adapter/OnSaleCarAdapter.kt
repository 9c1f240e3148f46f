/*
 * Binds a list of on-sale cars into RecyclerView rows and handles taps on them. Click listeners
 * are attached once per holder in onCreateViewHolder and look up the car by the holder's
 * layoutPosition when the click happens. onBindViewHolder fills in text and images, then shows or
 * hides the tag, reserve count and chat button according to the car's type string. The chat button
 * first checks the stored user id, then either starts login or opens ChatActivity with a ChatInfo.
 * A row tap opens one of three detail screens chosen by the same type string and passes productId
 * as "id".
 */
package app.qa.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.business.login.LoginNavigator
import app.util.GlideImageLoader
import app.util.PriceFormatter
import app.util.PrefsManager
import com.rendadex.zero.R
import com.rendadex.zero.business.market.CarsDetailActivity
import com.rendadex.zero.business.market.FactoryCarDetailActivity
import com.rendadex.zero.business.market.GroupDetailActivity
import com.rendadex.zero.business.msg.ChatActivity
import com.rendadex.zero.entity.OnSaleCarBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import common.click.ViewClickHelper

class OnSaleCarAdapter(private var mContext: Context, private var cars: List<OnSaleCarBean>) :
    RecyclerView.Adapter<OnSaleCarAdapter.OnSaleViewHolder>() {

    /**
     * The chat click handler reads userId from this shared preferences helper, so it is
     * initialised with the context in the init block when the adapter is built.
     */
    private val prefs = PrefsManager.getInstance()

    init {
        prefs.init(mContext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnSaleViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_carinfo_onsale, parent, false)
        val viewHolder =
            OnSaleViewHolder(view)

        // The listener is attached here rather than in onBindViewHolder, so each holder gets
        // exactly one. The car is resolved from layoutPosition at click time, so a recycled holder
        // opens the car it currently shows.
        viewHolder.chatButton.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // not logged in: go to login instead of opening the chat
                if (TextUtils.isEmpty(prefs.userId)) {
                    LoginNavigator.startLogin(mContext)
                    return
                }

                val info = ChatInfo()
                // The chat type is set to 1, and the id and chatName are copied from the tapped
                // car's uid and userName.
                info.type = 1
                info.id = cars[viewHolder.layoutPosition].uid
                info.chatName = cars[viewHolder.layoutPosition].userName
                val intent = Intent(mContext, ChatActivity::class.java)
                intent.putExtra("chatInfo", info)
                mContext.startActivity(intent)
            }
        })
        view.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(view: View?) {
                // These three type strings are the same ones onBindViewHolder checks; a car with
                // any other type makes the row tap do nothing.
                when (cars[viewHolder.layoutPosition].type) {
                    "GROUP_CAR" -> {
                        //团购车详情
                        val intent = Intent(mContext, GroupDetailActivity::class.java)
                        intent.putExtra("id", cars[viewHolder.layoutPosition].productId)
                        mContext.startActivity(intent)
                    }
                    "STORE_CAR" -> {
                        //常规车详情
                        val intent = Intent(mContext, CarsDetailActivity::class.java)
                        intent.putExtra("id", cars[viewHolder.layoutPosition].productId)
                        mContext.startActivity(intent)
                    }
                    "HOST_FACTORY_CAR" -> {
                        //工厂直供车详情
                        val intent = Intent(mContext, FactoryCarDetailActivity::class.java)
                        intent.putExtra("id", cars[viewHolder.layoutPosition].productId)
                        mContext.startActivity(intent)
                    }

                }
            }
        })
        return viewHolder
    }

    override fun onBindViewHolder(holder: OnSaleViewHolder, position: Int) {
        val bean = cars[position]
        // The dealer logo uses the loader's placeholder variant, while the car image just below
        // uses the plain one.
        GlideImageLoader.loadImageWithPlaceholder(mContext, bean.logo, holder.dealerIcon)
        holder.dealerName.text = bean.storeName
        GlideImageLoader.loadImage(mContext, bean.image, holder.carImage)
        holder.nameTv.text = bean.title
        // Both prices go through PriceFormatter: the sale price gets 元 appended and the guide
        // price gets the 指导价： prefix.
        holder.priceText.text = PriceFormatter.formatPrice(bean.price) + "元"
        // Assigning paint.flags below replaces every existing paint flag, leaving only
        // strike-through and anti-aliasing.
        holder.guidePriceText.text = "指导价：" + PriceFormatter.formatPrice(bean.guidePrice)
        // strike through the guide price
        holder.guidePriceText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        // Each branch sets all three visibilities because holders are recycled. GROUP_CAR shows
        // the 团购 tag, the reserve count and chat; STORE_CAR shows only chat; HOST_FACTORY_CAR
        // shows the 工厂直供 tag and hides both chat and the reserve count.
        when (cars[position].type) {
            "GROUP_CAR" -> {
                holder.tagView.visibility = View.VISIBLE
                holder.reserveText.visibility = View.VISIBLE
                holder.chatButton.visibility = View.VISIBLE

                holder.tagView.text = "团购"
            }
            "STORE_CAR" -> {
                holder.tagView.visibility = View.GONE
                holder.reserveText.visibility = View.GONE
                holder.chatButton.visibility = View.VISIBLE

            }
            "HOST_FACTORY_CAR" -> {
                holder.tagView.visibility = View.VISIBLE
                holder.reserveText.visibility = View.GONE
                holder.chatButton.visibility = View.GONE

                holder.tagView.text = "工厂直供"
            }

        }
    }

    override fun getItemCount(): Int {
        return cars.size
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only sets values on them.
     */
    class OnSaleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dealerIcon: ImageView = itemView.findViewById(R.id.carImg_icon)
        val dealerName: TextView = itemView.findViewById(R.id.carDealer_name)
        val tagView: TextView = itemView.findViewById(R.id.tag_text)
        val reserveText: TextView = itemView.findViewById(R.id.reserve_number)
        val carImage: ImageView = itemView.findViewById(R.id.car_img)
        val chatButton: TextView = itemView.findViewById(R.id.chat_button)
        val nameTv: TextView = itemView.findViewById(R.id.car_name)
        val priceText: TextView = itemView.findViewById(R.id.price_show_text)
        val guidePriceText: TextView = itemView.findViewById(R.id.guide_price_text)
    }
}
