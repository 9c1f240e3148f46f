/*
 * Keeps one IWXAPI and a Context in the companion object, shared by every caller, and sends WeChat
 * Pay requests through it. init stores the context, then creates and registers the API. pay
 * creates the API from the stored context if it is still null, copies the order fields into a
 * PayReq and sends it.
 */
package app.pay.adapter

import android.content.Context

import com.blankj.utilcode.util.LogUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 支付管理类
 */
class WxPayManager private constructor() {
    /**
     * 支付请求者
     */
    companion object WxPayRequester {
        private var context: Context? = null
        private var api: IWXAPI? = null

        /**
         * 微信支付
         */
        fun pay(appId: String,
                partnerId: String,
                prepayId: String, packageValue: String,
                nonceStr: String, timeStamp: String,
                sign: String): Boolean {
            LogUtils.e("$appId $partnerId $prepayId $packageValue $nonceStr $timeStamp $sign")
            if (api == null) {
                api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
            }
            val req = PayReq()
            req.appId = "YOUR_WECHAT_APP_ID"
            req.partnerId = partnerId
            req.prepayId = prepayId
            req.packageValue = packageValue
            req.nonceStr = nonceStr
            req.timeStamp = timeStamp
            req.sign = sign
            // sendReq's boolean only reports whether the request was handed to WeChat. The payment
            // outcome arrives later through the SDK's callback.
            return api!!.sendReq(req)
        }

        /**
         * 初始化微信支付
         */
        fun init(context1: Context?) {
            context = context1
            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
            if (api != null) {
                api!!.registerApp("YOUR_WECHAT_APP_ID")
            }
        }
    }
}
