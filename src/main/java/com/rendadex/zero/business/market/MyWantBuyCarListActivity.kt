/*
 * Shows a paged list of WantBuyCarBean records with pull-to-refresh and load-more. onCreate
 * connects the refresh listeners and the RecyclerView, then fetches the first page. onRefresh and
 * onLoadMore only change currentPage and then call loadData again. The loadData callbacks read
 * currentPage to decide whether to replace or append rows in dataList, which the adapter receives,
 * and notifyDataSetChanged is called after each successful load.
 */
package com.rendadex.zero.business.market

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager

import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.WantBuyCarBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import app.dialog.ProgressDialogHelper
import app.market.adapter.WantBuyCarAdapter
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_my_want_buy_car_list.*

class MyWantBuyCarListActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {

    // Holds the latest page response; its pages count decides whether load-more stays enabled.
    private var pageBean: ListBean<MutableList<WantBuyCarBean>>? = null
    private var adapter: WantBuyCarAdapter? = null
    // One-based page number sent as currentPage; it is advanced before a load-more request and
    // rolled back if that request fails.
    private var currentPage = 1
    // Collects records across pages; it is cleared only when a page-one request succeeds, so a
    // failed refresh keeps the old rows.
    private val dataList = ArrayList<WantBuyCarBean>()

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName(resources.getString(R.string.mine_sent_buying_list))
    }

    fun initListener() {
        // register this activity for refresh and load-more events
        wantBuyCarRefresh.setOnLoadMoreListener(this)
        wantBuyCarRefresh.setOnRefreshListener(this)
    }

    fun initRecyclerView() {
        val listener = object : WantBuyCarAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // A tapped item with a null productId does nothing.
                dataList[position].productId?.let { MyWantBuyCarDetailsActivity.start(mContext, it) }
            }
        }
        adapter = WantBuyCarAdapter(mContext, dataList, listener)
        rv_want_buy_car_list.layoutManager = LinearLayoutManager(mContext)
        rv_want_buy_car_list.adapter = adapter
    }

    fun loadData() {
        ProgressDialogHelper.showProgress()
        // GET request with paging parameters, then executed with the callback
        OkGoUtil.get("https://api.example/api/agent/v1/agent/buyerEntrust/bazaarSubmitList")
            .params("currentPage", currentPage)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<MutableList<WantBuyCarBean>>>>() {
                // On a failed load-more, decrementing currentPage makes the next attempt request
                // the same page again.
                override fun onError(response: Response<BaseResponse<ListBean<MutableList<WantBuyCarBean>>>>) {
                    ProgressDialogHelper.hideProgress()
                    // stop the refresh or load-more indicator
                    if (currentPage == 1) wantBuyCarRefresh?.finishRefresh()
                    else { wantBuyCarRefresh?.finishLoadMore(); currentPage-- }
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<ListBean<MutableList<WantBuyCarBean>>>>) {
                    ProgressDialogHelper.hideProgress()
                    // A null data field leaves pageBean null, so no rows are added and load-more
                    // is disabled because pages falls back to 0.
                    pageBean = (response.body() as BaseResponse<*>).data as ListBean<MutableList<WantBuyCarBean>>?
                    if (currentPage == 1) {
                        dataList.clear()
                        wantBuyCarRefresh?.finishRefresh()
                    } else wantBuyCarRefresh?.finishLoadMore()
                    pageBean?.records?.let { dataList.addAll(it) }
                    if (dataList.size > 0) ll_no_data?.visibility = View.GONE
                    else ll_no_data?.visibility = View.VISIBLE
                    // Example: with pages = 3, loading page 3 disables load-more, while page 2
                    // keeps it on.
                    adapter?.notifyDataSetChanged()
                    // loading more stays enabled only while pages remain
                    if (currentPage >= (pageBean?.pages ?: 0)) wantBuyCarRefresh.setEnableLoadMore(false)
                    else wantBuyCarRefresh.setEnableLoadMore(true)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initListener and initRecyclerView, which use its views
        // through synthetic properties.
        setContentView(R.layout.activity_my_want_buy_car_list)
        initListener()
        initRecyclerView()
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // If the list is empty, for example after a failed first load, load-more restarts at page
        // 1, so a success clears and fills the list instead of appending page 2.
        if (dataList.isEmpty()) currentPage = 1
        else ++currentPage
        loadData()
    }

}
