/*
 * Binds a list of orders to rows that show the first product's image, title and first tag, plus a
 * status label and colour picked from the order's state string. Rows for orders waiting for
 * payment hide the button view and show a pay view instead. The pay view's text comes from the
 * first extended flow step, or a default label when there is none. A debounced tap on a row opens
 * one of two detail screens, chosen by the first product's type and given the order number. The
 * list is read at bind time and at click time, so whoever changes it must notify the adapter.
 */
package app.factory.order.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GlideImageLoader
import com.rendadex.zero.R
import com.rendadex.zero.business.market.order.FactoryCarOrderDetailActivity
import com.rendadex.zero.business.market.order.MarketOrderDetailActivity
import com.rendadex.zero.entity.OrderListBean
import com.rendadex.zero.entity.OrderProductBean
import com.blankj.utilcode.util.ClickUtils

/**
 * mContext is used to inflate rows, resolve colours, load images and start activities. data must
 * match what the adapter was last notified about, because positions index straight into it.
 */
class MarketOrderAdapter(
    var mContext: Context,
    var data: List<OrderListBean>
) : RecyclerView.Adapter<MarketOrderAdapter.OrderViewHolder>() {

    /**
     * Only the first product drives the row. An order with a null or empty productList gets a
     * hidden tag view, a cleared image and a null title.
     */
    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val bean = data[position]
        val product = bean.productList?.firstOrNull()
        val tags = product?.tags
        if (TextUtils.isEmpty(tags)) {
            holder.carTypeView.visibility = View.GONE
        } else {
            holder.carTypeView.visibility = View.VISIBLE
            // Only the text before the first comma is shown, so "SUV,New" shows "SUV", and a tag
            // string with no comma is shown whole. The !! holds because isEmpty returned false,
            // which rules out null.
            holder.carTypeView.text = tags!!.split(",")[0]
        }
        // Both views are reset before the when block so a recycled holder that last showed a
        // WAIT_FOR_PAYMENT row does not keep its pay view. Only WAIT_FOR_PAYMENT flips them below.
        holder.payView.visibility = View.GONE
        holder.btnView.visibility = View.VISIBLE
        // Each state sets both the label text and its colour. PAYMENT_ING and WAIT_FOR_PAYMENT
        // share the same label and theme colour and differ only in which action view is visible.
        when (bean.state) {
            "PAYMENT_ING" -> {
                holder.typeView.text = "待付款"
                holder.typeView.setTextColor(mContext.getColor(R.color.theme))
                holder.payView.visibility = View.GONE
                holder.btnView.visibility = View.VISIBLE
            }
            "PAYMENT_FINISH" -> {
                holder.typeView.text = "进行中"
                holder.typeView.setTextColor(mContext.getColor(R.color.warn))
            }
            "WAIT_FOR_PAYMENT" -> {
                holder.typeView.text = "待付款"
                holder.typeView.setTextColor(mContext.getColor(R.color.theme))
                // Without an extra flow step the default pay label is shown
                if (bean.extendFlowList.isNullOrEmpty()) {
                    holder.payView.text = "去支付"
                } else {
                    // The first flow step's name replaces the default pay text.
                    holder.payView.text = bean.extendFlowList.first().flowName
                }
                holder.payView.visibility = View.VISIBLE
                holder.btnView.visibility = View.GONE
            }
            "FINISH" -> {
                holder.typeView.text = "已完成"
                holder.typeView.setTextColor(mContext.getColor(R.color.green))
            }
            "REFUND_ING" -> {
                holder.typeView.text = "退款中"
                holder.typeView.setTextColor(mContext.getColor(R.color.greyText))
            }
            "REFUND" -> {
                holder.typeView.text = "已退款"
                holder.typeView.setTextColor(mContext.getColor(R.color.greyText))
            }
            "CLOSE" -> {
                holder.typeView.text = "已取消"
                holder.typeView.setTextColor(mContext.getColor(R.color.greyText))
            }
        }
        // Clearing the drawable when there is no product stops a recycled row from showing the
        // previous order's image.
        if (product != null) {
            GlideImageLoader.loadImage(
                mContext,
                product.productImage,
                holder.carImage
            )
        } else {
            holder.carImage.setImageDrawable(null)
        }
        holder.titleView.text = product?.productTitle
    }

    /**
     * The click listener is attached once per created view, not on every bind. It reads
     * holder.layoutPosition at tap time, so it follows whichever order the holder currently shows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.factory_order_list_item, parent, false)
        val holder = OrderViewHolder(view)
        // The debouncing listener drops taps that come in quick succession, so a double tap does
        // not open two detail screens.
        view.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                val pl: List<OrderProductBean>? = data[holder.layoutPosition].productList
                val orderProductBean = if (pl == null || pl.size <= 0) {
                    null
                } else {
                    pl[0]
                }
                // Factory car orders open their own detail page
                if (orderProductBean != null && "HOST_FACTORY_CAR" == orderProductBean.type) {
                    FactoryCarOrderDetailActivity.start(mContext, data[holder.layoutPosition].orderNo)
                } else {
                    val intent = Intent(mContext, MarketOrderDetailActivity::class.java)
                    intent.putExtra("id", data[holder.layoutPosition].orderNo)
                    mContext.startActivity(intent)
                }
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * View lookups happen once per created row, so binding does no findViewById calls.
     */
    class OrderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        var carTypeView: TextView = itemView.findViewById(R.id.item_market_order_list_car_type)
        var typeView: TextView = itemView.findViewById(R.id.item_market_order_list_type)
        var carImage: ImageView = itemView.findViewById(R.id.item_market_order_list_car_image)
        var titleView: TextView = itemView.findViewById(R.id.item_market_order_list_title)
        var priceView: TextView = itemView.findViewById(R.id.item_market_order_list_price)
        var payView: TextView = itemView.findViewById(R.id.item_market_order_list_pay)
        var btnView: TextView = itemView.findViewById(R.id.item_market_order_list_btn)
    }
}
