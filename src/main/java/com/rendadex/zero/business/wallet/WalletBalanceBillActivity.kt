/*
 * Shows a paged list of balance-change records for one account book, filtered by tabs built from a
 * server-supplied type list. onCreate reads the account book id from the intent, sets the refresh,
 * load-more and tab listeners, requests the type list and attaches the adapter. When the types
 * arrive, initTabItem rebuilds the tabs. Adding the selected tab fires onTabSelected, which resets
 * to page 1 and requests the list. The shared page counter decides whether a response replaces or
 * extends dataList, and it is stepped back when a load-more request fails. Tapping a row opens the
 * details screen for that record.
 */
package com.rendadex.zero.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.wallet.adapter.WalletBalanceAdapter
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.WalletBalanceChangeBean
import com.rendadex.zero.entity.WalletFilter
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lzy.okgo.model.Response

/**
 * 账户余额
 */
class WalletBalanceBillActivity : BaseAppCompatActivity(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Only read here, so it stays 0 and the first tab, "全部", is the one added as selected.
     */
    private var tabIndex = 0
    /**
     * Tag of the selected tab. It is null for "全部", and then no synthesize filter is sent.
     */
    private var tabType: String? = null
    private var tabItems = ArrayList<WalletFilter>()

    /**
     * One-based page number. Page 1 means the response replaces dataList; higher pages append to
     * it.
     */
    private var page = 1

    private var accountBookId: String? = null

    /**
     * Changed in place on each response. The click handler reads it by the adapter's row position,
     * so rows and list entries must stay aligned.
     */
    private var dataList = ArrayList<WalletBalanceChangeBean>()
    private var adapter: WalletBalanceAdapter? = null

    //初始化列表及其适配器
    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rv_wallet_balances_data).layoutManager = LinearLayoutManager(mContext)
        adapter = WalletBalanceAdapter(mContext, dataList, object : WalletBalanceAdapter.OnItemListener {
            override fun onItemClick(position: Int) {
                // Position is used directly as an index into dataList.
                WalletBalanceBillDetailsActivity.startActivity(mContext, dataList[position])
            }

        })
        findViewById<RecyclerView>(R.id.rv_wallet_balances_data).adapter = adapter
    }

    //获得账户余额id
    private fun initData() {
        // Null when the screen was started with a null id, because startActivity then adds no
        // extra.
        accountBookId = intent.getStringExtra(WalletBalanceBillActivity.accountBookId_params)
    }

    //设置下拉刷新、上拉加载和标签切换的监听
    private fun initListener() {
        findViewById<SmartRefreshLayout>(R.id.wallet_balances_refresh).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.wallet_balances_refresh).setOnLoadMoreListener(this)
        findViewById<TabLayout>(R.id.tb_wallet_balance).run {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {//用户选定一个tab
                    // The tag holds the filter's value; a null tag gives null through the safe
                    // calls.
                    tabType = tab?.tag?.toString()
                    page = 1
                    // Skips the request when there is no account book id.
                    if (accountBookId != null) requestWalletBalanceList()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
    }

    //获得账户余额类型列表,先加一个默认全部，加过滤的标签，设置成选择
    private fun initTabItem(types: List<WalletFilter>) {
        tabItems.clear()
        // The default tab has a null value, so selecting it leaves out the synthesize parameter.
        tabItems.add(WalletFilter("全部", null, null))
        tabItems.addAll(types)
        // Clears old tabs first, so calling this again does not duplicate them.
        findViewById<TabLayout>(R.id.tb_wallet_balance).removeAllTabs()
        for ((index, item) in tabItems.withIndex()) {
            findViewById<TabLayout>(R.id.tb_wallet_balance).newTab().run {
                text = item.label
                tag = item.value
                // Only the tab at tabIndex is added as selected, and that selection triggers the
                // first list request.
                findViewById<TabLayout>(R.id.tb_wallet_balance).addTab(this, index, tabIndex == index)
            }
        }
    }

    //获得账户余额变更列表，参数为账户id、第几页、每页十条数据及类型筛选
    private fun requestWalletBalanceList() {
        val params = LinkedHashMap<String, String?>()
        params["accountBookId"] = accountBookId
        params["currentPage"] = page.toString()
        params["pageSize"] = "10"
        // The filter is sent only for tabs with a non-null tag.
        if (tabType != null) params["synthesize"] = tabType
        OkGoUtil.get("https://app.example/api/account/v1/app/balance/change/list").run {
            params(params)
            execute(object : JsonCallback<BaseResponse<ListBean<List<WalletBalanceChangeBean>>>>() {
                override fun onError(response: Response<BaseResponse<ListBean<List<WalletBalanceChangeBean>>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                    // A failed first page ends the refresh as failed. A failed later page steps
                    // page back, so the next load-more asks for the same page again: a failure on
                    // page 3 sets page to 2, and the retry asks for 3.
                    if (page == 1) findViewById<SmartRefreshLayout>(R.id.wallet_balances_refresh)?.finishRefresh(false)
                    else {
                        page -= 1
                        findViewById<SmartRefreshLayout>(R.id.wallet_balances_refresh)?.finishLoadMore(false)
                    }
                }

                override fun onSuccess(response: Response<BaseResponse<ListBean<List<WalletBalanceChangeBean>>>>) {
                    val data = (response.body() as BaseResponse<ListBean<List<WalletBalanceChangeBean>>>).data
                    // Page 1 replaces the old records; other pages are appended below.
                    if (page == 1) {
                        dataList.clear()
                        findViewById<SmartRefreshLayout>(R.id.wallet_balances_refresh)?.finishRefresh() //刷新完成（成功）
                    } else findViewById<SmartRefreshLayout>(R.id.wallet_balances_refresh)?.finishLoadMore() //加载更多完成
                    // A null records list adds nothing but still finishes the refresh state above.
                    if (data?.records != null) dataList.addAll(data.records!!)
                    adapter?.run { notifyDataSetChanged() }
                    // With pages = 3, load-more is disabled once page 3 arrives. A missing data
                    // body counts as 0 pages, which also disables it.
                    if (page >= (data?.pages ?: 0)) findViewById<SmartRefreshLayout>(R.id.wallet_balances_refresh)?.setEnableLoadMore(false)//完全加载完成
                    else findViewById<SmartRefreshLayout>(R.id.wallet_balances_refresh)?.setEnableLoadMore(true)
                }
            })
        }
    }


    //获得账户余额细分
    private fun requestWalletBalanceTypeList() {
        OkGoUtil.get("https://app.example/api/account/v1/app/synthesize/dict").run {
            execute(object : JsonCallback<BaseResponse<List<WalletFilter>>>() {
                override fun onError(response: Response<BaseResponse<List<WalletFilter>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<List<WalletFilter>>>) {
                    val data = (response.body() as BaseResponse<List<WalletFilter>>).data
                    // If data is null, no tabs are built, so the list loads only on a
                    // pull-to-refresh.
                    if (data != null) initTabItem(data)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_balance_bill)
        // Runs before the listeners and the type request, so accountBookId is set before any tab
        // selection checks it.
        initData()
        initListener()
        requestWalletBalanceTypeList()
        // The success callback uses adapter?.run, so a response that arrives before this line does
        // not fail.
        initAdapter()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("余额明细")
    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }

    //下拉刷新，分页加载
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh always restarts from page 1 and replaces the list.
        page = 1
        requestWalletBalanceList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request; onError lowers it again if the request fails.
        page += 1
        requestWalletBalanceList()
    }

    companion object {

        /**
         * Intent key written by startActivity and read back by initData.
         */
        var accountBookId_params = "accountBookId"

        fun startActivity(mContext: Context, accountBookId: String?) {
            val intent = Intent(mContext, WalletBalanceBillActivity::class.java)
            // The extra is added only for a non-null id.
            accountBookId?.run { intent.putExtra(accountBookId_params, accountBookId) }
            mContext.startActivity(intent)
        }
    }

}
