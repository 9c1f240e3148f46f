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

class MarketOrderDetailActivity : BaseAppCompatActivity() {

    var orderId: String? = null
    internal var orderDetail: OrderDetailBean? = null

    internal var payAdapter: PaymentRecordAdapter? = null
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
        setContentView(R.layout.market_activity_order_detail)
        EventBus.getDefault().register(this)
        initData()
        initClickListeners()
        initRecyclerView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if ("com.pay_success" == event.message) {
            //支付成功
            startActivity(Intent(this@MarketOrderDetailActivity, PaySuccessActivity::class.java))
            loadOrderDetail()
        }
    }

    /**取消订单*/
    internal fun cancelOrder() {
        ProgressDialogHelper.showProgress()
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
        payAdapter = PaymentRecordAdapter(mContext, payList)
        findViewById<RecyclerView>(R.id.payRecyclerView).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = payAdapter
        }
    }

    internal fun loadOrderDetail() {
        OkGoUtil.get("https://shop-api.example/api/app/v1/order/detail/" + orderId).execute(OrderDetailCallback(this))
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("订单详情")
    }

    /**请求退款*/
    internal fun requestRefund() {
        ProgressDialogHelper.showProgress()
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
}
