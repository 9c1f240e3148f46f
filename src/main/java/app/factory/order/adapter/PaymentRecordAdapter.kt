/*
 * Lists an order's payment records, one per OrderPaymentBean, filling in channel, amount and time
 * text from each bean. A record in the REFUND or REFUND_ING state is labelled as a refund and
 * shows its refund time. Any other state is labelled as a payment and shows its payment time. The
 * per-record title is hidden when there is only one record.
 */
package app.factory.order.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.DateFormatter
import app.util.PriceFormatter
import com.rendadex.zero.R
import com.rendadex.zero.entity.OrderPaymentBean

class PaymentRecordAdapter(private var mContext: Context, private var data: List<OrderPaymentBean>) : RecyclerView.Adapter<PaymentRecordAdapter.PaymentViewHolder> () {

    override fun getItemCount(): Int {
        return data!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.item_payment_record, parent, false)
        return PaymentViewHolder(contentView)
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val payment = data!![position]

        // itemCount is data.size, so a single record shows no title; with two or more records,
        // each shows its paymentNoName.
        if (itemCount == 1) {
            holder.titleView.visibility = View.GONE
        } else {
            holder.titleView.visibility = View.VISIBLE
            holder.titleView.text = payment.paymentNoName
        }

        // 支付状态
        if (payment.paymentState == "REFUND" || payment.paymentState == "REFUND_ING") { // 退款中或已退款
            // Refunds name only two channel types; any other or null type leaves channelView
            // unchanged.
            payment.paymentType?.let {
                when (it) {
                    "ALIPAY_APP" -> holder.channelView.text = "退款渠道  支付宝"
                    "WECHAT_APP" -> holder.channelView.text = "退款渠道  微信"
                }
            }
            holder.priceView.text = "退款金额  ¥" + PriceFormatter.formatPrice(payment.amount)
            // An empty or null refundTime shows "--" instead of being passed to DateFormatter.
            holder.timeView.text = "退款时间  " + (if (TextUtils.isEmpty(payment.refundTime)) {
                "--"
            } else {
                DateFormatter.format(payment.refundTime)
            })
        } else {
            // Payments map six type codes onto three labels, and the LAKALA_ codes share their
            // labels with the direct channels.
            payment.paymentType?.let {
                when (it) {
                    "WECHAT_APP" -> holder.channelView.text = "支付渠道  微信"
                    "ALIPAY_APP" -> holder.channelView.text = "支付渠道  支付宝"
                    "UNION_PAY_APP" -> holder.channelView.text = "支付渠道  银行卡"
                    "LAKALA_WECHATAPP" -> holder.channelView.text = "支付渠道  微信"
                    "LAKALA_ALIPAYAPP" -> holder.channelView.text = "支付渠道  支付宝"
                    "LAKALA_AUTH" -> holder.channelView.text = "支付渠道  银行卡"
                }
            }
            holder.priceView.text = "支付金额  ¥" + PriceFormatter.formatPrice(payment.amount)
            holder.timeView.text = "支付时间  " + DateFormatter.format(payment.paymentTime)
        }
    }

    class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.titleView)
        val channelView: TextView = itemView.findViewById(R.id.channelView)
        val priceView: TextView = itemView.findViewById(R.id.priceView)
        val timeView: TextView = itemView.findViewById(R.id.timeView)
    }
}
