/*
 * Shows one order's detail and offers refund, cancel and pay actions for it. The order id comes
 * from the launching Intent's "id" extra. The detail is reloaded in onResume, on a pay-success
 * EventBus message and after each successful cancel or refund. OrderDetailCallback stores each
 * loaded result in orderDetail and redraws the status text, action buttons, product info, custom
 * flow rows and payment records. Refund and cancel clicks return early until a detail has loaded,
 * and both ask for confirmation first. The EventBus registration made in onCreate is released in
 * onDestroy.
 */
package com.rendadex.zero.business.market.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.pay.PayActivity
import com.rendadex.zero.business.pay.PaySuccessActivity
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.OrderDetailBean
import com.rendadex.zero.entity.OrderPaymentBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.lzy.okgo.model.Response
import app.factory.order.adapter.PaymentRecordAdapter
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.text.TextUtils
import android.view.LayoutInflater
import com.rendadex.zero.utils.ViewClickUtils
import app.util.DateFormatter
import app.util.GlideImageLoader
import app.util.PriceFormatter
import kotlinx.android.synthetic.main.activity_market_order_detail.*

class MarketOrderDetailActivity : BaseAppCompatActivity() {

    // Read from the "id" extra and appended to the detail request path.
    var orderId: String? = null
    // Replaced by every successful detail load and null until the first one arrives, which is why
    // the refund and cancel clicks return early.
    internal var orderDetail: OrderDetailBean? = null

    internal var payAdapter: PaymentRecordAdapter? = null
    // The same list instance is given to PaymentRecordAdapter, so the callback refills it in place
    // and only calls notifyDataSetChanged.
    internal var payList = ArrayList<OrderPaymentBean>()


    fun initData() {
        orderId = intent.getStringExtra("id")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.refundTv -> {
                if (null == orderDetail) {
                    return
                }
                ConfirmDialog(mContext, "确认申请退款吗？", object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        requestRefund()
                    }
                }).show()
            }

            R.id.cancelTv -> {
                if (null == orderDetail) {
                    return
                }
                ConfirmDialog(mContext, "确认取消订单吗？", object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        cancelOrder()
                    }
                }).show()
            }

            R.id.payTv -> {
                val intent = Intent(mContext, PayActivity::class.java)
                intent.putExtra("id", orderId)
                // Amount choice: with no extend flows, the order's totalPrice is sent. Otherwise
                // the first flow's payAmount is sent, so a list whose first entry is a deposit
                // flow passes that flow's amount, not the total.
                if (orderDetail?.orderExtendFlowList.isNullOrEmpty()) {
                    intent.putExtra("price", orderDetail?.totalPrice)
                } else {
                    intent.putExtra("price", orderDetail?.orderExtendFlowList?.first()?.payAmount)
                }
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market_order_detail)
        // Paired with the unregister call in onDestroy, so messages reach this screen only while
        // it exists.
        EventBus.getDefault().register(this)
        initData()
        initClickListeners()
        initRecyclerView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only the "com.pay_success" message is handled. It opens the success screen and reloads
        // the detail so the status reflects the payment.
        if ("com.pay_success" == event.message) {
            //支付成功
            startActivity(Intent(this@MarketOrderDetailActivity, PaySuccessActivity::class.java))
            loadOrderDetail()
        }
    }

    /**取消订单*/
    internal fun cancelOrder() {
        ProgressDialogHelper.showProgress()
        // Cancel uses PUT with the order number, not orderId, in the path. The progress dialog is
        // hidden on both success and error.
        OkGoUtil.put("https://shop-api.example/api/app/v1/order/orderCancel/" + orderDetail?.orderNo).execute(object : JsonCallback<BaseResponse<String>>() {
            override fun onSuccess(response: Response<BaseResponse<String>>) {
                ProgressDialogHelper.hideProgress()
                ToastUtils.showLong("取消订单成功")
                loadOrderDetail()
            }

            override fun onError(response: Response<BaseResponse<String>>) {
                ProgressDialogHelper.hideProgress()
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than only in onCreate refreshes the order when the user returns from
        // PayActivity or a flow web page.
        loadOrderDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun initClickListeners() {
        setOnClickListener(findViewById<TextView>(R.id.refundTv))
        setOnClickListener(findViewById<TextView>(R.id.cancelTv))
        setOnClickListener(findViewById<TextView>(R.id.payTv))
    }

    fun initRecyclerView() {
        // onCreate builds the adapter before onResume starts the first load, so the callback's
        // notifyDataSetChanged has an adapter to notify.
        payAdapter = PaymentRecordAdapter(mContext, payList)
        findViewById<RecyclerView>(R.id.payRecyclerView).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = payAdapter
        }
    }

    internal fun loadOrderDetail() {
        // Each call builds a new OrderDetailCallback, and every successful response overwrites
        // orderDetail.
        OkGoUtil.get("https://shop-api.example/api/app/v1/order/detail/" + orderId).execute(OrderDetailCallback(this))
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("订单详情")
    }

    /**请求退款*/
    internal fun requestRefund() {
        ProgressDialogHelper.showProgress()
        // Refund posts the order number in the path and the first product's id as
        // "orderProductId".
        OkGoUtil.post("https://shop-api.example/api/app/v1/order/orderRefund/" + orderDetail?.orderNo).params("orderProductId", orderDetail?.productList?.first()?.id)
                .execute(object : JsonCallback<BaseResponse<String>>() {
                    override fun onSuccess(response: Response<BaseResponse<String>>) {
                        ProgressDialogHelper.hideProgress()
                        ToastUtils.showLong("申请退款成功")
                        loadOrderDetail()
                    }

                    override fun onError(response: Response<BaseResponse<String>>) {
                        ProgressDialogHelper.hideProgress()
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }

    // An inner class, so it reads and writes the activity's fields and views directly. The
    // activity is also kept as a property so OrderFlowClickListener can reach it.
    inner class OrderDetailCallback(val activity: MarketOrderDetailActivity) : JsonCallback<BaseResponse<OrderDetailBean>>() {
        override fun onError(response: Response<BaseResponse<OrderDetailBean>>) {
            ErrorBackUtil.onErrorMsg(response)
        }

        override fun onSuccess(response: Response<BaseResponse<OrderDetailBean>>) {
            //订单状态
            orderDetail = response.body().data
            // Maps state to status text. CLOSE also shows the cancel time taken from the first
            // state-change record. A state not listed leaves payTypeTv and cancelTimeTv as they
            // were last set.
            when (orderDetail?.state) {
                "CLOSE" -> {
                    payTypeTv.setText("已取消")
                    cancelTimeTv.setVisibility(View.VISIBLE)
                    cancelTimeTv.setText("取消时间  ${DateFormatter.formatDate(orderDetail?.stateChangeRecordList?.first()?.dateTime)}")
                }
                "FINISH" -> {
                    payTypeTv.setText("已完成")
                    cancelTimeTv.setVisibility(View.GONE)
                }
                "REFUND_ING" -> {
                    payTypeTv.setText("退款中")
                    cancelTimeTv.setVisibility(View.GONE)
                }
                "REFUND" -> {
                    payTypeTv.setText("已退款")
                    cancelTimeTv.setVisibility(View.GONE)
                }
                "PAYMENT_FINISH" -> {
                    payTypeTv.setText("进行中")
                    cancelTimeTv.setVisibility(View.GONE)
                }
                "WAIT_FOR_PAYMENT", "PAYMENT_ING" -> {
                    payTypeTv.setText("待付款")
                    cancelTimeTv.setVisibility(View.GONE)
                }
            }

            //是否具有子流程或下一步流程分开处理
            if (orderDetail?.extendFlow == "NO") {
                when (orderDetail?.state) {
                    "WAIT_FOR_PAYMENT" -> {
                        payTv.setVisibility(View.VISIBLE)
                        payTv.setText("去支付")
                        payTv.setEnabled(true)
                        payTv.setBackgroundResource(R.drawable.corners_green_16dp)
                    }
                    "PAYMENT_ING" -> {
                        payTv.setText("订单支付中")
                        payTv.setEnabled(false)
                        payTv.setBackgroundResource(R.drawable.corners_tv_00_16dp)
                    }
                    else -> {
                        payTv.setVisibility(View.GONE)
                    }
                }
            } else if (orderDetail?.state == "FINISH" || orderDetail?.state == "REFUND_ING" || orderDetail?.state == "REFUND" || orderDetail?.state == "CLOSE") {
                payTv.setVisibility(View.GONE)
            } else if (orderDetail?.orderExtendFlowList?.firstOrNull()?.flowType == "PAY") {
                when (orderDetail?.orderExtendFlowList?.first()?.extendFlowState) {
                    "NOT_PAY" -> {
                        payTv.setVisibility(View.VISIBLE)
                        payTv.setText(orderDetail?.orderExtendFlowList?.first()?.flowName)
                        payTv.setEnabled(true)
                        payTv.setBackgroundResource(R.drawable.corners_green_16dp)
                    }
                    "PAY_ING" -> {
                        payTv.setVisibility(View.VISIBLE)
                        payTv.setText("订单支付中")
                        payTv.setEnabled(false)
                        payTv.setBackgroundResource(R.drawable.corners_tv_00_16dp)
                    }
                    else -> {
                        payTv.setVisibility(View.GONE)
                    }
                }
            } else if (orderDetail?.nextPayFlow != null) {
                payTv.setVisibility(View.VISIBLE)
                payTv.setText(orderDetail?.nextPayFlow?.flowName)
                payTv.setEnabled(false)
                payTv.setBackgroundResource(R.drawable.corners_tv_00_16dp)
            } else {
                payTv.setVisibility(View.GONE)
            }


            //选中车信息
            if (!orderDetail?.productList.isNullOrEmpty()) {
                if (TextUtils.isEmpty(orderDetail?.productList?.first()?.tags)) {
                    carTypeTv.setVisibility(View.GONE)
                } else {
                    carTypeTv.setVisibility(View.VISIBLE)
                    carTypeTv.setText(orderDetail?.productList?.first()?.tags?.split(",")!![0])
                }
                //加载车辆图片
                GlideImageLoader.loadImage(
                    mContext,
                    orderDetail?.productList?.first()?.productImage,
                    carTv
                )
                //车辆名称
                carNameTv.setText(orderDetail?.productList?.first()?.productTitle)

                if (TextUtils.isEmpty(orderDetail?.productList?.first()?.skuName)) {
                    carVersionLayout.setVisibility(View.GONE)
                } else {
                    carVersionLayout.setVisibility(View.VISIBLE)
                    versionName.setText("${orderDetail?.productList?.first()?.skuName}")
                    // editionPrice goes through PriceFormatter and then gets the "元" suffix.
                    versionPrice.setText("${orderDetail?.productList?.first()?.let { PriceFormatter.formatPrice(it.editionPrice) }}元")
                    versionMsg.setText(orderDetail?.productList?.first()?.editionDetail)
                }
            } else {
                carVersionLayout.setVisibility(View.GONE)
            }

            //订单编号
            orderNumTv.setText("订单编号  ${orderDetail?.orderNo}")
            //下单时间
            orderTimeTv.setText("下单时间  ${DateFormatter.formatDate(orderDetail?.effectiveStartTime)}")

            //自定义流程- 反转
            val reversedFlowList = orderDetail?.orderExtendFlowList?.reversed()
            //自定义流程
            customLayout_content.removeAllViews()
            reversedFlowList?.forEach {
                if (it?.flowType == "CUSTOM") {

                    // A pick-up submission flow still waiting for its upload info gets no row.
                    // return@forEach skips only this item, not the rest of the loop.
                    if (it?.customType == "SUBMIT_PICK_UP_CAR" && it?.extendFlowState == "WAITE_UPLOAD_PICK_UP_INFO") {
                        return@forEach
                    }

                    val itemView = LayoutInflater.from(this@MarketOrderDetailActivity)
                        .inflate(R.layout.item_market_order_detail_flow, null)
                    val customTv = itemView.findViewById<TextView>(R.id.flowNameTv)
                    val orderTypeTv = itemView.findViewById<TextView>(R.id.flowPriceTv)
                    intent.putExtra("price", orderDetail?.orderExtendFlowList?.first()?.payAmount)
                    customTv.setText(it?.flowName)
                    orderTypeTv.setText(it?.extendFlowStateName)
                    // Tapping the flow name opens that flow's web page through
                    // OrderFlowClickListener, which gets this callback so it can reach the
                    // activity.
                    ViewClickUtils.setOnClickListener(customTv, OrderFlowClickListener(it, this))
                    customLayout_content.addView(itemView)
                }
            }

            //如果没有子流程传总金额
            if (orderDetail?.orderExtendFlowList.isNullOrEmpty()) {
                intent.putExtra("price", orderDetail?.totalPrice)
            }

            //是否可退款
            if (orderDetail?.canRefund == true) {
                refundTv.setVisibility(View.VISIBLE)
            } else {
                refundTv.setVisibility(View.GONE)
            }

            // Refilled on every load. For an order in state REFUND only REFUND payments are kept;
            // otherwise only SUCCESS payments are kept.
            payList.clear()
            //支付记录状态
            if (!orderDetail?.orderPaymentList.isNullOrEmpty()) {
                orderDetail?.orderPaymentList?.forEach {
                    if (orderDetail?.state == "REFUND") {
                        if (it?.paymentState == "REFUND") {
                            payList.add(it)
                        }
                    } else {
                        if (it?.paymentState == "SUCCESS") {
                            payList.add(it)
                        }
                    }
                }
            }
            // The payment section is hidden when no record passed the filter.
            if (payList.isNotEmpty()) {
                payLayout.setVisibility(View.VISIBLE)
            } else {
                payLayout.setVisibility(View.GONE)
            }
            payAdapter?.notifyDataSetChanged()

            // The button bar is hidden only when all three buttons are GONE. cancelTv's visibility
            // is not changed in this callback, so it keeps whatever it had before.
            if (payTv.getVisibility() == View.GONE && refundTv.getVisibility() == View.GONE && cancelTv.getVisibility() == View.GONE) {
                payBtnLayout.setVisibility(View.GONE)
            } else {
                payBtnLayout.setVisibility(View.VISIBLE)
            }
        }
    }
}
