/*
 * Runs the second step of binding a bank card: the user checks a protocol box, enters the SMS
 * code, and the card is bound through a JSON POST. The launching Intent carries a
 * BankCardSmsParams with the card details and the merchantId, purchaserId and requestId used at
 * commit. initData shows the card and starts the resend countdown. Pressing the code view posts
 * the same params to the SMS endpoint, and on success the new merchantId and requestId are written
 * back into that object, so a later commit uses the latest ids. Commit builds BankCardBindParams
 * from those params plus the typed code, and a successful bind posts an EventBus message and
 * closes the screen.
 */
package com.rendadex.zero.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogHelper
import app.util.SmsCountDownTimer
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.BankCardBindParams
import com.rendadex.zero.entity.BankCardSmsParams
import com.rendadex.zero.entity.BankThreeSmsInfo
import com.rendadex.zero.entity.CardBindParams
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.SmsBindParams
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import kotlinx.android.synthetic.main.activity_bind_bank_card_step_2.*
import org.greenrobot.eventbus.EventBus

class WalletBindBankCardActivity : BaseAppCompatActivity() {

    companion object {
        const val bankInfo_params: String = "bankCardInfo"
        fun startActivity(mContext: Context, smsParams: BankCardSmsParams) {
            val intent = Intent(mContext, WalletBindBankCardActivity::class.java)
            // Stored as a Serializable extra, which initData reads back under the same key.
            intent.putExtra(bankInfo_params, smsParams)
            mContext.startActivity(intent)
        }
    }

    /**
     * Card and SMS parameters from the Intent; if the extra was missing this stays null and both
     * the resend and commit buttons do nothing.
     */
    private var mBankCardSms: BankCardSmsParams? = null
    /**
     * Last request body built by initBindDataParams, replaced on each commit.
     */
    private var mBankBindParams: BankCardBindParams? = null

    internal var timeCount: SmsCountDownTimer? = null     //倒计时计时器
    /**
     * The countdown runs for 61 000 ms and ticks every 1 000 ms, so each run has about 61 ticks.
     */
    private val totalTime: Long = 61 * 1000
    private val intervalTime: Long = 1 * 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_bank_card_step_2)
        // Must run before initData, which starts timeCount; in the reverse order timeCount would
        // still be null and the safe call would skip the first countdown.
        initCodeButton()
        initData()
        initListener()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // The code view sends a fresh SMS request.
            tv_bind_bank_card_code.id -> {
                requestRepeatSms()
            }
            tv_bind_bank_card_commit.id -> {
                // Checks run in order, protocol box first and then a non-blank code; each failure
                // shows a dialog and returns before any request is sent.
                val ck_select_protocol = ck_bind_card_select_protocol.isChecked
                if (!ck_select_protocol) {
                    ConfirmDialog(mContext, "请勾选协议", true, null).show()
                    return
                }
                val bankCardCode = et_bind_card_code.text.toString()
                // A code made only of spaces counts as empty here.
                if (bankCardCode.trim().isNullOrEmpty()) {
                    ConfirmDialog(mContext, "请输入验证码", true, null).show()
                    return
                }
                mBankCardSms?.let {
                    val bindBankParams = initBindDataParams(it, bankCardCode)
                    if (bindBankParams != null) {
                        requestBindCardNoInfo(bindBankParams)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown when the screen is destroyed.
        timeCount?.cancel()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("验证")
    }

    private fun initListener() {
        setOnClickListener(tv_bind_bank_card_code)
        setOnClickListener(tv_bind_bank_card_commit)
    }

    private fun initCodeButton() {
        timeCount =
            SmsCountDownTimer(mContext, totalTime, intervalTime, tv_bind_bank_card_code)
    }

    private fun initBankCardInfo(mBankCardInfo: BankCardSmsParams) {
        tv_bind_bank_card_no.text = mBankCardInfo.crdNo
        tv_bind_bank_name.text = mBankCardInfo.bankName
        tv_bind_bank_card_phone.text = mBankCardInfo.bnkPhone
    }

    private fun initData() {
        val data = intent.getSerializableExtra(bankInfo_params)
        if (data != null) {
            mBankCardSms = data as BankCardSmsParams
            // The card number, bank and phone are shown, and then the countdown starts at once.
            initBankCardInfo(mBankCardSms!!)
            timeCount?.start() //开始倒计时
        }
    }

    /**
     * Copies the card fields into CardBindParams, passing mobile and realName by name, and pairs
     * it with SmsBindParams holding merchantId, purchaserId, requestId and the typed code; the
     * result is also kept in mBankBindParams.
     */
    private fun initBindDataParams(mBankCardSms: BankCardSmsParams, code: String): BankCardBindParams? {
        //初始化绑卡必填字段
        val capCrdName: String? = mBankCardSms.capCrdName
        val crdNo: String? = mBankCardSms.crdNo
        val cvn2: String? = mBankCardSms.cvn2
        val idNo: String? = mBankCardSms.idNo
        val bnkPhone: String? = mBankCardSms.bnkPhone
        val bankName = mBankCardSms.bankName
        val logo = mBankCardSms.logo
        val cardType = mBankCardSms.cardType
        val expDt = mBankCardSms.crdExpDat

        val cardParams = CardBindParams(
            bankName,
            crdNo,
            cardType,
            expDt,
            cvn2,
            idNo,
            logo,
            mobile = bnkPhone,
            realName = capCrdName
        )
        val merchantId: String? = mBankCardSms.merchantId
        val purchaserId: String? = mBankCardSms.purchaserId
        val requestId: String? = mBankCardSms.requestId

        val smsBindParams = SmsBindParams(merchantId, purchaserId, requestId, code)
        mBankBindParams = BankCardBindParams(cardParams, smsBindParams)
        return mBankBindParams
    }

    private fun requestRepeatSms() {
        // Passes the same object that mBankCardSms holds, so ids updated by the response end up
        // there and are used by the next commit.
        mBankCardSms?.let { requestGetCardSmsCode(it) }
    }

    private fun requestGetCardSmsCode(mSmsParams: BankCardSmsParams) {
        // The progress dialog is hidden in both the success and the error callback.
        ProgressDialogHelper.showProgress()
        OkGoUtil.post("https://app.example/api/account/v1/app/bank/sms")
            .upJson(Gson().toJson(mSmsParams))
            .execute(object : JsonCallback<BaseResponse<BankThreeSmsInfo>>() {
                override fun onSuccess(response: Response<BaseResponse<BankThreeSmsInfo>>) {
                    ProgressDialogHelper.hideProgress()
                    // The countdown restarts whenever the call itself succeeds, whatever
                    // returnCode the body carries.
                    timeCount?.start()
                    //重发的时候，需要保存merchantId、requestId
                    val bankMsg = response.body().data
                    // The new merchantId and requestId are kept only when returnCode matches this
                    // literal; any other code shows returnMessage and leaves the earlier ids in
                    // place.
                    if (bankMsg.returnCode == "000000") {
                        mSmsParams.merchantId = bankMsg.merchantId
                        mSmsParams.requestId = bankMsg.requestId
                    } else {
                        ConfirmDialog(mContext, bankMsg.returnMessage, true, null).show()
                    }
                }

                override fun onError(response: Response<BaseResponse<BankThreeSmsInfo>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    private fun requestBindCardNoInfo(mBindParams: BankCardBindParams) {
        ProgressDialogHelper.showProgress()
        OkGoUtil.post("https://app.example/api/account/v1/app/bank/bind")
            .upJson(Gson().toJson(mBindParams))
            .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                    //通知刷新数据
                    EventBus.getDefault().post(MessageEvent("com.rendadex.zero.send_upload_success"))
                    ProgressDialogHelper.hideProgress()
                    finish()
                }

                override fun onError(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogHelper.hideProgress()
                    // Error responses are passed to ErrorBackUtil.
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }
}
