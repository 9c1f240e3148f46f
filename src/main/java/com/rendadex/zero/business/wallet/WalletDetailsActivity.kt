/*
 * Shows a wallet's balance and bound card number, first from a WalletBalanceBean passed in the
 * launching intent, then from the balance endpoint whenever a matching EventBus message arrives.
 * onCreate registers for events before filling the views, and onDestroy unregisters. onClick
 * passes the shared bean field to the bill and balance screens, so those taps do nothing until a
 * bean has come from the intent or from a successful request.
 */
package com.rendadex.zero.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.ActionBar

import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.WalletBalanceBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar

import com.lzy.okgo.model.Response
import app.dialog.ProgressDialogHelper

import org.greenrobot.eventbus.EventBus

import kotlinx.android.synthetic.main.fragment_my_wallet.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** * @Description: 钱包详情 */
class WalletDetailsActivity: BaseAppCompatActivity(){

  /**
   * Null until initData or a successful balance response sets it; each set replaces the whole
   * object.
   */
  @JvmField
  var bean : WalletBalanceBean?= null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.fragment_my_wallet)
    // Paired with the unregister in onDestroy; without it the bus would keep delivering to a
    // destroyed activity.
    EventBus.getDefault().register(this)
    initView()
    initListener()
    initData()
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: MessageEvent) {//接收eventbus 事件
    // Only this exact message string triggers a refresh; any other message is ignored.
    when (event.message) {
      "com.rendadex.zero.send_upload_success" -> {
          requestWalletBalance()
      }
    }
  }

  override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
    toolBar?.setTitleName("我的钱包")
  }

  private fun initView() {
    tv_wallet_detail_title.text = "我的账单"
  }

  private fun initListener() {
    setOnClickListener(cl_wallet_bank_card)
    setOnClickListener(tv_wallet_balance)
    setOnClickListener(tv_wallet_alert_unit)
    setOnClickListener(ll_wallet_details_title)
  }

  private fun initData() {
    // If the extra is absent, the views keep their layout defaults and bean stays null.
    intent.getSerializableExtra(data_params)?.let {
      bean = it as WalletBalanceBean
      initWalletData(bean)
    }
  }

  private fun initWalletData(bean: WalletBalanceBean?) {
    tv_wallet_balance.text = bean?.balance
    tv_wallet_bank_card_number.text = bean?.bindNumber
  }


  /**
   * 钱包余额
   */
  private fun requestWalletBalance() {
    // Both callbacks hide the dialog, so each request pairs one show with one hide.
    ProgressDialogHelper.showProgress()
    OkGoUtil.get("https://api.app.example/api/account/v1/app/balance")
        .execute(object : JsonCallback<BaseResponse<WalletBalanceBean>>() {

          override fun onError(response: Response<BaseResponse<WalletBalanceBean>>) {
            ProgressDialogHelper.hideProgress()
            ErrorBackUtil.onErrorMsg(response)
          }

          override fun onSuccess(response: Response<BaseResponse<WalletBalanceBean>>) {
            ProgressDialogHelper.hideProgress()
            // If the body's data is null, bean is cleared and the bill and balance taps stop
            // working.
            bean = response.body().data
            initWalletData(bean)
          }
        })
  }

  /**
   * 点击事件
   */
  override fun onClick(v: View?) {
    super.onClick(v)

    when(v?.id) {
      ll_wallet_details_title.id -> {
        bean?.let { WalletBillActivity.startActivity(mContext, it.accountId) }
      }
      // The amount and its unit both open the balance screen with the same bean.
      tv_wallet_balance.id, tv_wallet_alert_unit.id -> {
        bean?.let { WalletBalanceActivity.startActivity(mContext, it) }
      }
      cl_wallet_bank_card.id -> {
        // The bank card screen needs no bean, so it opens even before any data loads.
        startActivity(Intent(mContext, WalletBankCardActivity::class.java))
      }
    }
  }


  companion object {
    /**
     * startActivity writes this key and initData reads it, so both must use the same constant.
     */
    const val data_params = "WalletBalance"

    fun startActivity(mContext: Context, bean : WalletBalanceBean?) {
      val intent = Intent(mContext, WalletDetailsActivity::class.java)
      // Skipping the extra for a null bean is what makes initData skip the first fill.
      if (bean != null) {
        intent.putExtra(data_params, bean)
      }
      mContext.startActivity(intent)
    }
  }

}
