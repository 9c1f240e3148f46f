package com.rendadex.zero.business.market.order

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.rendadex.zero.R
import com.rendadex.zero.entity.OrderDetailBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback

import com.lzy.okgo.model.Response
import com.rendadex.zero.utils.ViewClickUtils
import app.util.DateFormatter
import app.util.GlideImageLoader
import app.util.PriceFormatter
import kotlinx.android.synthetic.main.activity_market_order_detail.*

class MarketOrderDetailActivity {
    inner class OrderDetailCallback : JsonCallback<BaseResponse<OrderDetailBean>>() {
        override fun onError(response: Response<BaseResponse<OrderDetailBean>>) {
            ErrorBackUtil.onErrorMsg(response)
        }

        override fun onSuccess(response: Response<BaseResponse<OrderDetailBean>>) {
            //订单状态
            orderDetail = response.body().data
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
            } else if (orderDetail?.orderExtendFlowList?.first()?.flowType == "PAY") {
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
            orderDetail?.orderExtendFlowList?.reverse()
            //自定义流程
            customLayout_content.removeAllViews()
            orderDetail?.orderExtendFlowList?.forEach {
                if (it?.flowType == "CUSTOM") {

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
            if (payList.isNotEmpty()) {
                payLayout.setVisibility(View.VISIBLE)
            } else {
                payLayout.setVisibility(View.GONE)
            }
            payAdapter?.notifyDataSetChanged()

            if (payTv.getVisibility() == View.GONE && refundTv.getVisibility() == View.GONE && cancelTv.getVisibility() == View.GONE) {
                payBtnLayout.setVisibility(View.GONE)
            } else {
                payBtnLayout.setVisibility(View.VISIBLE)
            }
        }
    }
}
