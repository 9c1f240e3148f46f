/*
 * Shows the processing steps of one withdrawal as a single list with pull-down refresh and
 * load-more turned off. The withdrawal id comes from the launch Intent, and when it is present one
 * request is sent. The result replaces the contents of withdrawProgressData in place, in reversed
 * order, and the adapter bound to that list is notified. A refresh repeats the same request, and
 * both success and error finish the refresh spinner.
 */
package com.rendadex.zero.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager

import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.wallet.adapter.WithdrawProgressAdapter
import com.rendadex.zero.entity.WalletWithdrawProgress
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar

import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_wallet_withdrawprogress.*

/**
 * 提现进度页面
 */
class WalletWithdrawProgressActivity : BaseAppCompatActivity(), OnRefreshListener {

    private var adapter: WithdrawProgressAdapter? = null
    private var withdrawProgressData = ArrayList<WalletWithdrawProgress>()
    private var withdrawalId: String? = null

    companion object {
        var withdrawalId_params = "accountId"

        fun startActivity(mContext: Context, withdrawalId: String?) {
            val intent = Intent(mContext, WalletWithdrawProgressActivity::class.java)
            withdrawalId?.let { intent.putExtra(withdrawalId_params, it) }
            mContext.startActivity(intent)
        }
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("提现进度")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_withdrawprogress)
        setListener()
        initData()
        initAdapter()
    }

    private fun initAdapter() {
        rv_wallet_withdraw_progress.layoutManager = LinearLayoutManager(mContext)
        adapter = WithdrawProgressAdapter(mContext, withdrawProgressData)
        rv_wallet_withdraw_progress.adapter = adapter
    }

    private fun initData() {
        // Reads the extra with WalletBillActivity.accountId_params; when it is absent the id stays
        // null and no request is sent.
        withdrawalId = intent.getStringExtra(WalletBillActivity.accountId_params)

        withdrawalId?.let {
            requestWalletWithdrawProgressList()
        }
    }

    private fun requestWalletWithdrawProgressList() {
        OkGoUtil.get("https://api.example/api/account/v1/app/withdrawal/process/" + withdrawalId)
            .execute(object : JsonCallback<BaseResponse<List<WalletWithdrawProgress>>>() {
                override fun onSuccess(response: Response<BaseResponse<List<WalletWithdrawProgress>>>) {
                    val data: List<WalletWithdrawProgress>? = response.body().data
                    //刷新列表
                    withdrawProgressData.clear()
                    data?.let {
                        withdrawProgressData.addAll(data)
                        // Shows the steps in the reverse of the server's order; for example, a, b,
                        // c is displayed as c, b, a.
                        withdrawProgressData.reverse()
                    }
                    adapter?.notifyDataSetChanged()
                    wallet_withdraw_progress_refresh?.finishRefresh()
                }

                override fun onError(response: Response<BaseResponse<List<WalletWithdrawProgress>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                    // Finishes the spinner without a failure flag, and the rows from the last
                    // success stay on screen.
                    wallet_withdraw_progress_refresh?.finishRefresh()
                }
            })
    }

    private fun setListener() {
        // The whole list arrives in one response, so there is no paging and load-more stays off.
        wallet_withdraw_progress_refresh?.setEnableLoadMore(false)
        wallet_withdraw_progress_refresh?.setOnRefreshListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestWalletWithdrawProgressList()
    }
}
