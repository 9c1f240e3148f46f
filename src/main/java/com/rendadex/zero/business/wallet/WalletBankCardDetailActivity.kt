/*
 * Shows one bank card's name and card number and lets the user unbind it. The card id arrives as
 * an intent extra put there by the companion startActivity. initData reads it and requests the
 * card details, which are then written to the views. Tapping the unlock row opens a confirm
 * dialog, and confirming sends a PUT to cancel the binding. On success the screen posts a
 * MessageEvent and closes itself.
 */
package com.rendadex.zero.business.wallet

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.ActionBar

import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.wallet.bean.BankCardListBean
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogHelper
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar

import kotlinx.android.synthetic.main.activity_wallet_bank_card_detail.*

import org.greenrobot.eventbus.EventBus

/***
 * 我的钱包-银行卡
 */
class WalletBankCardDetailActivity : BaseAppCompatActivity() {

    /**
     * Created on first use and reused for later taps.
     */
    private var dialog: ConfirmDialog? = null
    /**
     * Stays null when the extra is missing; then neither the detail request nor the unbind dialog
     * runs.
     */
    private var cardId: String? = null
    private var mBankCard: BankCardListBean? = null

    private fun initBankCardView(mBankCardBean: BankCardListBean?) {
        tv_item_wallet_bank_card_name.text = mBankCardBean?.cardName
        // The displayed number is whatever getPrivateCardNo returns for bankCardNo, not the raw
        // field; a null bean leaves both texts null.
        tv_item_wallet_bank_card_no.text = mBankCardBean?.getPrivateCardNo(mBankCardBean.bankCardNo)
    }

    private fun setListener() {
        setOnClickListener(ll_wallet_bank_card_unlock)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ll_wallet_bank_card_unlock.id -> {
                if (cardId == null) {
                    return
                }
                showUnlockBankDialog()
            }
        }
    }


    companion object {
        /**
         * The key is shared by startActivity and initData, which must use the same string to pass
         * the id.
         */
        const val cardId_Params = "cardNo"
        fun startActivity(mContext: Context, cardId: String?) {
            val intent = Intent(mContext, WalletBankCardDetailActivity::class.java)
            intent.putExtra(cardId_Params, cardId)
            mContext.startActivity(intent)
        }
    }

    private fun showUnlockBankDialog() {
        if (dialog != null) {
            // The isShowing check prevents calling show on a dialog that is already displayed.
            if (!dialog!!.isShowing) dialog!!.show()
        } else {
            dialog = ConfirmDialog(mContext, "解除绑定?", object : ConfirmDialog.OnConfirmListener {
                override fun onConfirm() {
                    // onClick reaches this dialog only after checking that cardId is non-null, and
                    // cardId is not reassigned later.
                    requestUnBindBankCard(cardId!!)
                }
            }).also { it.show() }

        }
    }

    /**
     * 请求解绑银行卡
     */
    private fun requestUnBindBankCard(cardId: String) {
        // The progress dialog is hidden in both callbacks, so it closes on success and failure
        // alike.
        ProgressDialogHelper.showProgress()
        OkGoUtil.put("https://app-api.example/api/account/v1/app/bank/cancelBind/" + cardId)
            .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                override fun onError(response: Response<BaseResponse<Boolean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                    ProgressDialogHelper.hideProgress()
                }

                override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogHelper.hideProgress()
                    // Success is taken from onSuccess alone; the Boolean in the body is not read
                    // before posting the event and closing.
                    EventBus.getDefault().post(MessageEvent("com.rendadex.zero.send_upload_success"))
                    finish()
                }
            })
    }


    /**
     * 请求银行卡详情
     */
    private fun requestWalletBankDetail(cardNo: String) {
        ProgressDialogHelper.showProgress()
        OkGoUtil.get("https://app-api.example/api/account/v1/app/get/userSigning/bank")
            .params("id", cardNo)
            .execute(object : JsonCallback<BaseResponse<BankCardListBean>>() {
                override fun onError(response: Response<BaseResponse<BankCardListBean>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<BankCardListBean>>) {
                    ProgressDialogHelper.hideProgress()
                    // data may be null; initBankCardView uses safe calls, so a null result just
                    // clears the texts.
                    mBankCard = response.body().data
                    initBankCardView(mBankCard)
                }
            })
    }

    private fun initData() {
        cardId = intent.getStringExtra(cardId_Params)
        if (cardId != null) requestWalletBankDetail(cardId!!)

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initView() {
        cl_wallet_bank_card.background = mContext.resources.getDrawable(R.drawable.shape_radial_dark_red, null)
    }


    /**
     * setListener and initView run before initData, so the views are ready before the detail
     * request returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_bank_card_detail)
        setListener()
        initView()
        initData()

    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("银行卡管理")
    }
}
