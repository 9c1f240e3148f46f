/*
 * Runs a wallet withdrawal screen. onCreate registers with EventBus, wires click and text
 * listeners, reads the balance passed in the Intent, then loads the user's bank cards. addBackView
 * makes the first card the selected withdrawal card and swaps the header between a card view and
 * an add-card view. onCheckWithdrawApply enables the commit button only when a card is selected
 * and an amount is typed. Commit parses the amount, asks for confirmation and posts the request in
 * fen; success broadcasts an event that this activity also receives to reload its card list, then
 * opens the success screen.
 */
package com.rendadex.zero.business.wallet

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.imageview.ShapeableImageView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.wallet.bean.BankCardListBean
import com.rendadex.zero.dialog.WalletSelectBankCardPop
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.WalletBalanceBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar

import com.lxj.xpopup.enums.PopupPosition

import app.common.base.adapter.WalletBankCardAdapter
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogHelper
import app.util.EditTextDecimalLimiter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 功能描述：钱包提现
 */
class WalletWithdrawActivity : BaseAppCompatActivity() {
    /**
     * Null when the activity is started without a bean; the "all" and history clicks then do
     * nothing, and the apply request carries a null account id.
     */
    private var mBalance: WalletBalanceBean? = null//提现的数据

    /**
     * Set only through addBackView; while null, onCheckWithdrawApply keeps the commit button
     * disabled.
     */
    private var mWithdrawBankCard: BankCardListBean? = null//添加的银行卡信息，无等于空

    /**
     * Holds the last popup shown so a card click inside it can dismiss it.
     */
    var selectBankCardPop: BasePopupView? = null//选择银行卡弹框

    /**
     * Starts true, so a header click before any card is loaded opens the add-card screen instead
     * of the selection popup.
     */
    private var isAddBankCard: Boolean = true//是否为添加银行卡，false：显示的是选择银行卡

    /**
     * Replaced whenever a response carries non-null data; an empty list is stored but leaves the
     * current header and selected card unchanged.
     */
    private var initBankCards: MutableList<BankCardListBean>? = null//初始化，获取的银行卡集合

    /**
     * EventBus registration here is paired with unregister in onDestroy. The commit button is not
     * re-evaluated when the card list arrives, only on text changes and popup selection.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_withdraw)
        EventBus.getDefault().register(this)//订阅
        initListener()
        initData()
        requestWalletBankList()
    }

    private fun initListener() {
        setOnClickListener(findViewById<TextView>(R.id.tv_wallet_withdraw_all))
        setOnClickListener(findViewById<TextView>(R.id.tv_wallet_withdraw_commit))
        setOnClickListener(findViewById<LinearLayout>(R.id.fl_wallet_withdraw_title))
        setOnClickListener(findViewById<TextView>(R.id.tv_wallet_withdraw_history))
        val mWithdrawMoneyEditText = findViewById<EditText>(R.id.et_wallet_withdraw_money)
        // The field is passed with the value 10 to EditTextDecimalLimiter on every change.
        // afterTextChanged then re-checks whether the commit button may be used.
        mWithdrawMoneyEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //限制输入金额
                EditTextDecimalLimiter.limitDecimal(findViewById(R.id.et_wallet_withdraw_money), 10)
            }

            override fun afterTextChanged(s: Editable?) {
                onCheckWithdrawApply(findViewById<EditText>(R.id.et_wallet_withdraw_money).text.toString().trim())//验证提现
            }
        })
    }

    private fun initData() {
        // Yields null when the extra is absent, which startActivity allows by skipping putExtra
        // for a null bean.
        mBalance = intent.getSerializableExtra(data_params) as WalletBalanceBean?
        mBalance?.let {
            findViewById<TextView>(R.id.tv_wallet_withdraw_max_money).text = "本次最多可提现${it.balance}元"
        }
    }

    // 验证提现
    private fun onCheckWithdrawApply(withdrawMoney: String?) {
        // Starts as enabled with the gradient, and each failing branch switches to the grey style.
        // For example, with a card selected and the text "  ", trim gives an empty string and the
        // button is disabled. Whether the text is numeric and positive is checked only in the
        // commit click.
        var flag = false
        var background: Drawable? = getDrawable(R.drawable.shape_gradient_circular_25_start)
        var textColor = getColor(R.color.white)
        if (mWithdrawBankCard != null) {
            if (withdrawMoney?.trim()?.isNotEmpty() == true) {
                flag = true
            } else {
                background = getDrawable(R.drawable.shape_f5f5f5_circular25)
                textColor = getColor(R.color.color_ABAFC0)
            }
        } else {
            background = getDrawable(R.drawable.shape_f5f5f5_circular25)
            textColor = getColor(R.color.color_ABAFC0)
        }
        findViewById<TextView>(R.id.tv_wallet_withdraw_commit).run {
            isEnabled = flag
            this.background = background
            setTextColor(textColor)
        }
    }

    /**
     * 网络请求 钱包交易 银行卡列表
     */
    private fun requestWalletBankList() {
        ProgressDialogHelper.showProgress()
        val request = OkGoUtil.get("https://app.example/api/account/v1/app/get/userSigning/bankList")
        // Only page 1 with 10 items is requested; no further pages are fetched here.
        request.params("currentPage", 1)   //页码
        request.params("pageSize", 10)   //每页条数
        request.execute(object : JsonCallback<BaseResponse<MutableList<BankCardListBean>>>() {
            override fun onSuccess(response: Response<BaseResponse<MutableList<BankCardListBean>>>) {
                ProgressDialogHelper.hideProgress()
                var mDataList: MutableList<BankCardListBean>? = null
                if (response.body().data != null) {
                    mDataList = response.body().data
                }
                if (mDataList != null) {
                    this@WalletWithdrawActivity.initBankCards = mDataList
                    // The first card becomes the selected one and replaces any earlier choice,
                    // including a card picked in the popup when the list reloads after an event.
                    if (this@WalletWithdrawActivity.initBankCards?.size ?: 0 > 0) addBackView(this@WalletWithdrawActivity.initBankCards?.get(0))
                }
            }

            override fun onError(response: Response<BaseResponse<MutableList<BankCardListBean>>>) {
                ProgressDialogHelper.hideProgress()
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * 申请提现
     * @param withdrawMoney 提现金额：元
     * @param withdrawBankCardId 提现银行卡Id
     */
    private fun requestWalletWithdrawApply(withdrawMoney: Double?, withdrawBankCardId: String?) {
        ProgressDialogHelper.showProgress()
        val jsonObject = JSONObject()
        jsonObject.put("accountBookId", this.mBalance?.id)   //账户id
        // Converts yuan to fen and rounds to a whole number. For example, 12.3 * 100 gives
        // 1230.0000000000002, which rounds to 1230.
        jsonObject.put("amount", withdrawMoney?.let { Math.round(it * 100) })   //提现金额:分
        jsonObject.put("bankCardId", withdrawBankCardId)   //提现银行卡Id
        val request = OkGoUtil.post("https://app.example/api/account/v1/app/jxt/withdrawal/apply")
        request.upJson(jsonObject)
        request.execute(object : JsonCallback<BaseResponse<String>>() {
            override fun onSuccess(response: Response<BaseResponse<String>>) {
                ProgressDialogHelper.hideProgress()
                // The response data string is forwarded to the success screen as the withdrawal
                // order number.
                this@WalletWithdrawActivity.applyWithdrawSuccess(response.body().data)
            }

            override fun onError(response: Response<BaseResponse<String>>) {
                ProgressDialogHelper.hideProgress()
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * 显示提现银行卡布局，无银行卡时显示添加银行卡布局
     */
    private fun addBackView(selectCard: BankCardListBean?) {
        this.mWithdrawBankCard = selectCard
        // The add-card layout is the default and is replaced by the card layout only when a card
        // is given.
        var view = View.inflate(mContext, R.layout.item_withdraw_bank_card_add, null)
        if (selectCard != null) {
            isAddBankCard = false
            view = View.inflate(mContext, R.layout.item_wallet_bank_list, null)
            val mBankLogo = view.findViewById<ShapeableImageView>(R.id.iv_bank_icon)
            view.findViewById<TextView>(R.id.tv_bank_name).text = selectCard.cardName
            view.findViewById<TextView>(R.id.tv_bank_card_no).text = selectCard.getFormatCardNo(selectCard.bankCardNo)
            view.findViewById<TextView>(R.id.tv_bank_card_user_name).text = selectCard.name
        } else {
            isAddBankCard = true
        }
        // The container is cleared before adding, so it always holds exactly one child view.
        findViewById<LinearLayout>(R.id.fl_wallet_withdraw_title).removeAllViews()
        findViewById<LinearLayout>(R.id.fl_wallet_withdraw_title).addView(view)
    }

    /**
     * 申请成功
     */
    private fun applyWithdrawSuccess(withdrawOrderSn: String?) {
        // This activity's own subscriber receives this message and reloads the bank card list.
        EventBus.getDefault().post(MessageEvent("com.rendadex.zero.send_upload_success"))
        WalletWithdrawSuccessActivity.startActivity(mContext, withdrawOrderSn)
    }

    /**
     * 显示选择银行卡弹框
     */
    private fun showSelectBankPop() {
        // This is a local lazy value, so each call builds a new popup, created when asCustom first
        // reads it.
        val dialog: WalletSelectBankCardPop by lazy {
            // The current card number is handed to the popup along with callbacks for adding a
            // card and picking one.
            WalletSelectBankCardPop(mContext, mWithdrawBankCard?.bankCardNo, object : WalletBankCardAdapter.OnBankCardClickListener {
                override fun onAddBankCard() {
                    startActivity(Intent(mContext, WalletBankCardActivity::class.java))
                }

                /**
                 * 点击
                 */
                override fun onItemClick(selectBean: BankCardListBean) {
                    // Dismisses the popup first, then shows the chosen card and re-evaluates the
                    // commit button against the current amount.
                    selectBankCardPop?.dismiss()
                    mWithdrawBankCard = selectBean
                    addBackView(mWithdrawBankCard)

                    var mWithdrawMoney: String = findViewById<EditText>(R.id.et_wallet_withdraw_money).text.toString()
                    onCheckWithdrawApply(mWithdrawMoney.trim())
                }
            })
        }
        // Anchors the popup below cl_wallet_transaction with no shadow background.
        XPopup.Builder(mContext)
                .atView(findViewById<ConstraintLayout>(R.id.cl_wallet_transaction))
                .popupPosition(PopupPosition.Bottom)
                .hasShadowBg(false)
                .asCustom(dialog)
        dialog.show()
        // Kept so onItemClick can dismiss this same instance.
        selectBankCardPop = dialog
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_wallet_withdraw_all -> {
                mBalance?.run {
                    // setText fires the text watcher, which re-checks the button; setSelection
                    // moves the cursor to the end of the balance string.
                    findViewById<EditText>(R.id.et_wallet_withdraw_money).setText(mBalance?.balance)
                    findViewById<EditText>(R.id.et_wallet_withdraw_money).setSelection(mBalance?.balance?.length ?: 0)
                }
            }
            R.id.tv_wallet_withdraw_commit -> {
                var mWithdrawMoney: String = findViewById<EditText>(R.id.et_wallet_withdraw_money).text.toString().trim()
                try {
                    if (mWithdrawMoney.toDouble() > 0) {
                        // 提现弹框
                        ConfirmDialog(mContext, "确认提现", "本次提现${mWithdrawMoney}元", "确定", "取消", object : ConfirmDialog.OnConfirmListener {
                            override fun onConfirm() {
                                // 请求申请提现
                                mWithdrawBankCard?.run {
                                    this@WalletWithdrawActivity.requestWalletWithdrawApply(mWithdrawMoney.toDouble(), this.id)
                                }
                            }
                        }).show()
                    } else {
                        ToastUtils.showLong("提现金额必须大于0")
                    }
                } catch (e: Exception) {
                    ToastUtils.showLong("输入提现金额,格式错误")
                    e.printStackTrace()
                }
            }
            R.id.fl_wallet_withdraw_title -> {
                // With a card shown, the click opens the selection popup; otherwise it opens the
                // add-card screen.
                if (!isAddBankCard) {
                    showSelectBankPop()
                } else {
                    startActivity(Intent(mContext, WalletBankCardActivity::class.java))
                }
            }
            R.id.tv_wallet_withdraw_history -> {
                mBalance?.run {
                    // The history screen receives accountId, while the apply request uses the
                    // bean's id.
                    WalletWithdrawHistoryActivity.startActivity(mContext, mBalance?.accountId)
                }
            }
        }

    }

    /**
     * 事件订阅者处理方法
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only this one message is handled; any other message is ignored.
        when (event.message) {
            "com.rendadex.zero.send_upload_success" -> {
                requestWalletBankList()//获取银行卡列表
            }
        }
    }

    // 取消 订阅
    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops events from reaching the activity after it is destroyed.
        EventBus.getDefault().unregister(this) //取消订阅
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.run { setTitleName("提现") }
    }

    companion object {
        // 传入参数
        const val data_params = "WalletBalance"

        /**
         * 启动当前Activity的方法
         */
        fun startActivity(mContext: Context, bean: WalletBalanceBean?) {
            // Intent -- startActivity()页面跳转基础型传值方法。
            val intent = Intent(mContext, WalletWithdrawActivity::class.java)
            // A null bean leaves the extra out, so initData reads null.
            bean?.let { intent.putExtra(data_params, it) } // 将entity对象存入
            mContext.startActivity(intent)
        }
    }
}
