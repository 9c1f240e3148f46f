/*
 * Lists payment methods fetched from the server, sends a pre-pay request for the method flagged
 * payDefault, and hands the returned order to the matching payment SDK or dialog. The response is
 * kept in payOrder, the one piece of state all later steps share. Results come back by several
 * routes: activity results, the IpaynowPlugin receiver, the PaymaxSDK callback, the queryHandler
 * message after PayTask, and onRestart. Each route that has a paymentSn calls queryPayResult,
 * whose "SUCCESS" answer is posted on EventBus and closes this activity through onMessageEvent.
 * Verification needs submitPay to have succeeded first, and EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.rendadex.zero.business.pay

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pay.adapter.PayTypeAdapter
import app.pay.adapter.WxPayManager
import app.common.base.adapter.WalletBankCardAdapter
import app.dialog.ValidCodeDialog
import app.util.PriceFormatter
import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ipaynow.plugin.api.IpaynowPlugin
import com.ipaynow.plugin.manager.route.dto.ResponseParams
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.wallet.WalletAddBankCardActivity
import com.rendadex.zero.business.wallet.bean.BankCardListBean
import com.rendadex.zero.dialog.WalletSelectBankCardPop
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.PayOrderBean
import com.rendadex.zero.entity.PayTypeBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.zaltedex.paymax.PayResult
import com.zaltedex.paymax.PaymaxCallback
import com.zaltedex.paymax.PaymaxSDK
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements PaymaxCallback so PaymaxSDK can report to onPayFinished, and ReceivePayResult so
 * IpaynowPlugin can report to onIpaynowTransResult.
 */
class PayActivity : BaseAppCompatActivity(), PaymaxCallback, ReceivePayResult {
    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("支付")
    }

    /**
     * Taken from the "id" intent extra and sent to the server as orderNo and in the mini program
     * path.
     */
    private var orderId: String? = null
    /**
     * Null until the pre-pay request succeeds, so every verification path does nothing before a
     * pay attempt has reached the server.
     */
    private var payOrder: PayOrderBean? = null
    /**
     * Amount in hundredths, since it is divided by 100.0 for display: an extra of 1999 reaches
     * PriceFormatter as 19.99.
     */
    private var price: Long = 0
    private var loadingPopup: LoadingPopupView? = null
    /**
     * The adapter is given this same list, so items are added in place and the adapter is notified
     * rather than the list being replaced.
     */
    private var payTypes = ArrayList<PayTypeBean>()
    private var payTypeAdapter: PayTypeAdapter? = null
    private val TAG = "PayActivity"
    private var ipaynowPlugin: IpaynowPlugin? = null
    private var popupView: BasePopupView? = null
    /**
     * Starts as the card attached to the LAKALA_AUTH entry, changes when a card is picked in the
     * pop, and is passed to the pop as the current selection.
     */
    private var selectedBankCardNo: String? = null
    private val SDK_PAY_FLAG = 1
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * messages sent from the PayTask thread are handled on that thread. The message content is
     * ignored, and the order is always checked with the server.
     */
    private val queryHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            payOrder?.run {
                paymentSn?.run {
                    LogUtils.e("=======验证订单状态：$this")
                    queryPayResult(this)
                }
            }
        }
    }

    private fun initPaySdk() {
        WxPayManager.init(mContext)
    }

    /**
     * loadPayTypes runs last because it shows the loading popup made in initLoadingPopup and fills
     * the list that initRecyclerView has already bound to the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_network_guide_pay)

        EventBus.getDefault().register(this)

        initPaySdk()
        initLoadingPopup()
        initData()
        initRecyclerView()
        initListener()
        loadPayTypes()
    }

    private fun initData() {
        orderId = intent.getStringExtra("id")
        price = intent.getLongExtra("price", 0)

        val priceTv: TextView = findViewById(R.id.priceTv)
        priceTv.text = "¥${PriceFormatter.formatPrice(price / 100.0)}"

        intent.getIntExtra("type", 0)

        // The plugin is initialised with this activity here, before submitPay can call pay on it.
        ipaynowPlugin = IpaynowPlugin.getInstance().init(this)
        ipaynowPlugin?.unCkeckEnvironment()
    }

    private fun initLoadingPopup() {
        loadingPopup = com.lxj.xpopup.XPopup.Builder(mContext)
            .asLoading(null, R.layout.layout_loading_view_popup)
    }

    private fun initRecyclerView() {
        // Any bank-card click inside the pay-type list opens the card picker.
        val onClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                showSelectBankPop()
            }
        }

        payTypeAdapter = PayTypeAdapter(mContext, payTypes, onClickListener)
        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = payTypeAdapter
    }


    private fun initListener() {
        setOnClickListener(findViewById(R.id.payTv))
    }

    /**
     * Results arrive here as a "pay_result" string extra; with no data intent nothing is done.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        /**
         * 支付插件回调返回值
         */
        if (data == null) {
            return
        }
        val extras = data.extras
        // Only "success" leads to a server check; "fail" and "cancel" just show a toast, and a
        // missing or other value is ignored.
        when (extras?.getString("pay_result")) {
            "success" -> {
                payOrder?.run {
                    paymentSn?.run{
                        LogUtils.e("=======验证订单状态：$this")
                        queryPayResult(this)
                    }
                }
            }

            "fail" -> ToastUtils.showLong("支付失败！")
            "cancel" -> ToastUtils.showLong("取消支付！")
        }
    }

    /**
     * Only the payTv button, registered in initListener, starts a payment.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.payTv) {
            submitPay()
        }
    }



    private fun showSelectBankPop() {
        // Adding a card opens a separate screen; picking a card closes the pop, stores its number
        // and lets the adapter show it.
        val selectBankCardPop = WalletSelectBankCardPop(mContext, selectedBankCardNo, object : WalletBankCardAdapter.OnBankCardClickListener {
            override fun onAddBankCard() {
                val intent = Intent(mContext, WalletAddBankCardActivity::class.java)
                startActivity(intent)
            }

            override fun onItemClick(selectBankBean: BankCardListBean) {
                popupView?.dismiss()
                selectedBankCardNo = selectBankBean.bankCardNo
                payTypeAdapter?.updateBankCard(selectBankBean)
            }

        })
        // The builder is set to anchor at the transaction layout, open at the bottom and show no
        // shadow, and is given the pop before the pop is shown.
        val builder = com.lxj.xpopup.XPopup.Builder(mContext)
        builder.atView(findViewById<ConstraintLayout>(R.id.cl_wallet_transaction))
        builder.popupPosition(com.lxj.xpopup.enums.PopupPosition.Bottom)
        builder.hasShadowBg(false)
        builder.asCustom(selectBankCardPop)
        selectBankCardPop.show()
        // Saved so onItemClick can dismiss this pop later.
        popupView = selectBankCardPop
    }

    /**
     * Used by the LAKALA_AUTH dialog: on a completed code it shows the code as a toast and closes
     * the activity without querying the order.
     */
    val dialogCallback: ValidCodeDialog.OnCodeCompleteListener =
        object : ValidCodeDialog.OnCodeCompleteListener {
            override fun onCodeComplete(code: String?) {
                ToastUtils.showShort(code)
                finish()
            }
        }

    /**
     * 支付插件结果返回
     */
    override fun onIpaynowTransResult(params: ResponseParams?) {
        // respCode "00" triggers verification, "02" is treated as cancel, "01" as failure; "03"
        // and any other code do nothing.
        val respCode = params?.respCode
        val errorCode = params?.errorCode
        val respMsg = params?.respMsg
        if (respCode == "00") {
            payOrder?.run {
                paymentSn?.run{
                    LogUtils.e("=======验证订单状态：$this")
                    queryPayResult(this)
                }
            }
        } else if (respCode == "02") {
            ToastUtils.showLong("取消支付！")
        } else if (respCode == "01") {
            ToastUtils.showLong("支付失败！")
        } else if (respCode == "03") {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if ("com.pay_success" == event.message) {
            finish()
        }
    }

    /**
     * Looks up the payment by paymentSn: a data value of exactly "SUCCESS" is broadcast, and any
     * other value, null included, closes the activity directly. On a request error nothing happens
     * and the screen stays open.
     */
    fun queryPayResult(paymentSn: String) {
        OkGoUtil.get("https://api.example/api/order/v1/order/payInfo/$paymentSn")
                .execute(object : JsonCallback<BaseResponse<String>>() {
                    override fun onSuccess(response: Response<BaseResponse<String>>) {
                        Log.d("PayActivity", "onSuccess: ${response.body().data}")
                        when (response.body().data) {
                            "SUCCESS" -> {
                                EventBus.getDefault().post(MessageEvent("com.pay_success"))
                            }
                            else -> {
                                finish()
                            }
                        }
                    }

                    override fun onError(response: Response<BaseResponse<String>>) {
                    }

                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Adds the server list to the existing items; called only from onCreate, so the list starts
     * empty.
     */
    private fun loadPayTypes() {
        loadingPopup?.show()
        OkGoUtil.get("https://api.example/api/pay/lakala/source")
            .execute(object :
                    JsonCallback<BaseResponse<List<PayTypeBean>>>() {
                override fun onSuccess(response: Response<BaseResponse<List<PayTypeBean>>>) {
                    loadingPopup?.dismiss()
                    // A null data field leaves the list unchanged, though the adapter is still
                    // notified.
                    response.body().data?.run {
                        payTypes.addAll(this)
                    }

                    // If several entries have code LAKALA_AUTH, the last one's card number is
                    // kept.
                    payTypes.forEach {
                        if (it.code == "LAKALA_AUTH") {
                            selectedBankCardNo = it.accountBankCard?.bankCardNo
                        }
                    }
                    payTypeAdapter?.notifyDataSetChanged()
                }

                override fun onError(response: Response<BaseResponse<List<PayTypeBean>>>) {
                    loadingPopup?.dismiss()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    override fun onPayFinished(result: PayResult?) {
        // Logs the SDK's code and description; no code changes the screen here.
        LogUtils.e("code:${result?.code.toString()} desc:${result?.desc}")
        when(result?.code) {
            in arrayOf(2000,4001,4004,4002,4101,4102,4103,4201,4202,4003) -> {

            }
        }
    }

    private fun submitPay() {
        var payMethod: String? = null
        var bankCardId: String? = null
        // Uses the code and card of the last entry with payDefault set; if none is set, payMethod
        // stays null and is sent as such.
        payTypes.forEach {
            if (it.payDefault) {
                payMethod = it.code
                bankCardId = it.accountBankCard?.id
            }
        }
        loadingPopup?.show()
        val jsonObject = JSONObject()
        try {
            // A bank card id is sent only for LAKALA_AUTH.
            if (payMethod == "LAKALA_AUTH")
                jsonObject.put("bankCard", bankCardId)
            jsonObject.put("orderNo", orderId)
            jsonObject.put("payType", payMethod)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        OkGoUtil.post("https://api.example/api/order/v1/order/orderPrePay")
            .upJson(jsonObject)
            .execute(object :
                    JsonCallback<BaseResponse<PayOrderBean>>() {
                override fun onSuccess(response: Response<BaseResponse<PayOrderBean>>) {
                    loadingPopup?.dismiss()
                    // Stored before dispatch so every later verification path can read its
                    // paymentSn.
                    payOrder = response.body().data
                    when (payMethod) {
                        "WECHAT_APP" -> {
                            // Passes the seven fields of wxPayAppOrderResult to WxPayManager,
                            // which init set up with the context in onCreate.
                            WxPayManager.pay(
                                response.body().data?.wxPayAppOrderResult?.appId!!,
                                response.body().data?.wxPayAppOrderResult?.partnerId!!,
                                response.body().data?.wxPayAppOrderResult?.prepayId!!,
                                response.body().data?.wxPayAppOrderResult?.packageValue!!,
                                response.body().data?.wxPayAppOrderResult?.nonceStr!!,
                                response.body().data?.wxPayAppOrderResult?.timeStamp!!,
                                response.body().data?.wxPayAppOrderResult?.paySign!!
                            )
                        }
                        "ALIPAY_APP" -> {
                            // PayTask.payV2 blocks until the user finishes, so it runs on a new
                            // thread; its result is sent to queryHandler to continue on the
                            // handler's looper.
                            val payRunnable = Runnable {
                                val alipay =
                                    PayTask(this@PayActivity)
                                val result =
                                    alipay.payV2(payOrder?.aliPayAppResult, true)
                                val msg = Message()
                                msg.what = SDK_PAY_FLAG
                                msg.obj = result
                                queryHandler.sendMessage(msg)
                            }
                            val payThread = Thread(payRunnable)
                            payThread.start()
                        }
                        "NOW_WECHAT_APP" -> {
                            // Both NOW_ methods pass the unionPayOrderResult string to the same
                            // plugin, with this activity as receiver for onIpaynowTransResult.
                            val response_msg: String? =
                                response.body().data?.unionPayOrderResult
                            ipaynowPlugin?.setCallResultReceiver(this@PayActivity)
                                ?.pay(response_msg)
                        }
                        "NOW_ALIPAY_APP" -> {
                            val response_msg: String? =
                                response.body().data?.unionPayOrderResult
                            ipaynowPlugin?.setCallResultReceiver(this@PayActivity)
                                ?.pay(response_msg)
                        }
                        "UNION_PAY_APP" -> {
                            // UNION_PAY_APP also uses the unionPayOrderResult field, here as the
                            // tn argument of startPay.
                            val tn: String? = response.body().data?.unionPayOrderResult
                            UPPayAssistEx.startPay(mContext, null, null, tn, "00")
                        }
                        "LAKALA_WECHATAPP" -> {
                            // Opens the release mini program named by xcxUsername, with the token
                            // and this order's number added to xcxReqpath as query parameters.
                            val api: IWXAPI =
                                WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID")
                            val req = WXLaunchMiniProgram.Req()
                            req.userName = response.body().data?.lakalaPayOrderResult?.xcxUsername
                            req.path =
                                "${response.body().data?.lakalaPayOrderResult?.xcxReqpath}?token=${response.body().data?.lakalaPayOrderResult?.token}&orderNo=${orderId}"
                            req.miniprogramType =
                                WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE // 可选打开 开发版，体验版和正式版
                            api.sendReq(req)
                        }
                        "LAKALA_AUTH" -> {
                            // Shows a code-entry dialog for the Lakala order id and token;
                            // completion goes to dialogCallback.
                            val valid_code_dialog =
                                ValidCodeDialog(
                                    mContext,
                                    response.body().data?.lakalaPayOrderResult?.orderId,
                                    response.body().data?.lakalaPayOrderResult?.token,
                                    dialogCallback
                                )
                            valid_code_dialog.show()
                        }
                        "LAKALA_ALIPAYAPP" -> {
                            paymaxInttPay()
                        }
                    }
                }

                override fun onError(response: Response<BaseResponse<PayOrderBean>>) {
                    loadingPopup?.dismiss()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * 阿里时对应
     */
    private fun paymaxInttPay() {
        // Serialises lakalaPayOrderResult with fastjson, despite the variable name, and passes it
        // to PaymaxSDK with this activity as both context and callback.
        val gson = JSON.toJSONString(payOrder?.lakalaPayOrderResult)
        PaymaxSDK.payWithAliToken(gson, this, this)
    }

    override fun onRestart() {
        // Runs each time the stopped activity returns to the front, such as after an external
        // payment app or the add-card screen. If an order with a paymentSn exists, it is checked
        // again with the server.
        super.onRestart()
        Log.d(TAG, "onRestart:--------------- ")
        payOrder?.run {
            paymentSn?.run{
                LogUtils.e("=======验证订单状态：$this")
                queryPayResult(this)
            }
        }
    }

}
