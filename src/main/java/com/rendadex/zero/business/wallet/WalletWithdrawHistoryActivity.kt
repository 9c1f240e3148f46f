/*
 * Shows one account's withdrawal requests as a paged list with pull-to-refresh and load-more. The
 * account id arrives in the launch Intent. onCreate wires the refresh listeners and binds an
 * adapter over the shared withdrawHistoryData list, then fetches page 1 only when the id is
 * present. onRefresh resets page to 1 and onLoadMore advances it, and both call
 * requestWalletWithdrawHistoryList. That request's callback replaces or appends rows, shows or
 * hides the empty view, and turns load-more on or off from the server's page count. Tapping a row
 * opens the progress screen with that record's id.
 */
package com.rendadex.zero.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager

import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.wallet.adapter.WithdrawHistoryAdapter
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.WalletWithdrawHistory
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar

import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_wallet_withdrawhistory.*

/**
 * 申请提现历史记录页面
 */
class WalletWithdrawHistoryActivity : BaseAppCompatActivity(), OnLoadMoreListener, OnRefreshListener {

    private var adapter: WithdrawHistoryAdapter? = null
    // The adapter holds this same list instance, so it is changed in place and
    // notifyDataSetChanged is called rather than assigning a new list.
    private val withdrawHistoryData = ArrayList<WalletWithdrawHistory>()
    // One-based page number sent as currentPage; it is changed before the request is sent, so a
    // failed load-more has to move it back.
    private var page = 1
    private var accountId: String? = null

    companion object {
        var accountId_params = "accountId"

        fun startActivity(mContext: Context, accountId: String?) {
            val intent = Intent(mContext, WalletWithdrawHistoryActivity::class.java)
            // With a null id no extra is put, so the started screen reads null and sends no
            // request.
            accountId?.let { intent.putExtra(accountId_params, it) }
            mContext.startActivity(intent)
        }
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("申请提现历史")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_withdrawhistory)
        setListener()
        initAdapter()
        initData()
    }

    private fun initAdapter() {
        rv_wallet_withdraw_history.layoutManager = LinearLayoutManager(mContext)
        adapter =
            WithdrawHistoryAdapter(
                mContext,
                withdrawHistoryData,
                object : WithdrawHistoryAdapter.OnItemListener {
                    override fun onItemClick(position: Int) {
                        //直接进入详情页面
                        WalletWithdrawProgressActivity.startActivity(
                            mContext,
                            withdrawHistoryData[position].id
                        )
                    }

                })
        rv_wallet_withdraw_history.adapter = adapter
    }

    private fun initData() {
        // Reads the extra with the key from WalletBillActivity, not with this class's
        // accountId_params; without it no request is made and the list stays empty.
        accountId = intent.getStringExtra(WalletBillActivity.accountId_params)

        accountId?.let {
            requestWalletWithdrawHistoryList()
        }
    }

    private fun requestWalletWithdrawHistoryList() {
        OkGoUtil.get(
            "https://api.example/api/account/v1/app/withdrawal/list/" + accountId
        )
            .params("currentPage", page)
            .params("pageSize", 10)
            .execute(object :
                JsonCallback<BaseResponse<ListBean<List<WalletWithdrawHistory>>>>() {
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<WalletWithdrawHistory>>>>) {
                    val data: ListBean<List<WalletWithdrawHistory>>? = response.body().data
                    // Page 1 means a first load or a refresh, so old rows are dropped and the
                    // refresh spinner is finished; later pages finish load-more and append to the
                    // rows already shown.
                    if (page == 1) {
                        withdrawHistoryData.clear()
                        wallet_withdraw_history_refresh?.finishRefresh()
                    } else {
                        wallet_withdraw_history_refresh?.finishLoadMore()
                    }
                    data?.records?.let {
                        withdrawHistoryData.addAll(it)
                    }
                    if (withdrawHistoryData.size > 0) {
                        withdraw_no_data.visibility = View.GONE
                    } else {
                        withdraw_no_data.visibility = View.VISIBLE
                    }

                    adapter?.notifyDataSetChanged()
                    // A missing page count counts as 0, so page 1 turns load-more off; page 2 of 3
                    // keeps it on, and page 3 of 3 turns it off.
                    if (page >= (data?.pages ?: 0)) {
                        wallet_withdraw_history_refresh?.setEnableLoadMore(false)
                    } else {
                        wallet_withdraw_history_refresh?.setEnableLoadMore(true)
                    }
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<WalletWithdrawHistory>>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                    if (page == 1) {
                        wallet_withdraw_history_refresh?.finishRefresh(false)
                    } else {
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again; on page 1 there is nothing to undo.
                        page--
                        wallet_withdraw_history_refresh?.finishLoadMore(false)
                    }
                }
            })
    }

    private fun setListener() {
        wallet_withdraw_history_refresh.setOnRefreshListener(this)
        wallet_withdraw_history_refresh.setOnLoadMoreListener(this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advanced before the request, so the callback sees page above 1 and appends instead of
        // clearing.
        page++
        requestWalletWithdrawHistoryList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        requestWalletWithdrawHistoryList()
    }
}
