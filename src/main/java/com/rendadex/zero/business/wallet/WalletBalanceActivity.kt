/*
 * Shows the user's wallet balance and leads to the balance bill and withdraw screens. The balance
 * first comes from the WalletBalanceBean passed in through startActivity. It is fetched from the
 * server only when an EventBus message with the upload-success text arrives, which replaces bean
 * and updates the amount. Both balance rows open the bill screen with bean's id, and the withdraw
 * button passes the whole bean, so clicks use whichever bean is held at that moment.
 */
package com.rendadex.zero.business.wallet

import android.annotation.SuppressLint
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
import org.greenrobot.eventbus.EventBus
import kotlinx.android.synthetic.main.activity_walletbalance.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("SetTextI18n")
class WalletBalanceActivity : BaseAppCompatActivity() {

    companion object {
        /**
         * startActivity and initData both use this key, so the bean only arrives while they agree
         * on it.
         */
        var balance_params = "balance_params"

        /**
         * A null bean leaves the amount unset until a refresh event arrives.
         */
        fun startActivity(mContext: Context, bean: WalletBalanceBean?) {
            val intent = Intent(mContext, WalletBalanceActivity::class.java)
            intent.putExtra(balance_params, bean)
            mContext.startActivity(intent)
        }
    }

    var bean: WalletBalanceBean? = null

    private fun initData() {
        // The extra is cast to WalletBalanceBean, so another type stored under this key throws.
        // When it is absent, bean stays null and the amount text keeps its layout value.
        val tempBean = intent.getSerializableExtra(balance_params)
        if(tempBean != null) {
            bean = tempBean as WalletBalanceBean
            tv_wallet_balance_money.text = "¥${bean?.balance}"
        }
    }

    private fun initListener() {
        setOnClickListener(ll_wallet_balance)
        setOnClickListener(ll_wallet_balance_details)
        setOnClickListener(tv_wallet_balance_withdraw)
    }

    /**
     * 网络请求-查询钱包余额
     */
    private fun requestWalletBalance() {
        // Called only from onMessageEvent; onCreate shows the passed-in bean without fetching.
        OkGoUtil.get("https://api.service.example/api/account/v1/app/balance")
            .execute(object : JsonCallback<BaseResponse<WalletBalanceBean>>() {
                override fun onError(response: Response<BaseResponse<WalletBalanceBean>>?) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<WalletBalanceBean>>) {
                    // Replacing bean here also changes the id and object used by later clicks.
                    bean = response.body().data
                    tv_wallet_balance_money.text = "¥${bean?.balance}"
                }
            })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val viewId = v?.id
        when(viewId) {
            // The balance row and the details row open the same bill screen.
            ll_wallet_balance_details.id,
            ll_wallet_balance.id -> {
                // 余额账单
                WalletBalanceBillActivity.startActivity(mContext, bean?.id)
            }
            tv_wallet_balance_withdraw.id -> {
                WalletWithdrawActivity.startActivity(mContext, bean)
            }
        }
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("我的可用余额")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_walletbalance)

        // Both calls touch views, so they must come after setContentView.
        initListener()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops onMessageEvent from being delivered after the screen is gone.
        EventBus.getDefault().unregister(this)
    }

    /*****
     * 接收eventBus发来的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Any other message text is ignored; only this one triggers a balance request.
        if("com.rendadex.zero.send_upload_success" == messageEvent.message) {
            requestWalletBalance()
        }
    }

}
