/*
 * Shows a paged list of cash entries fetched from the server inside a pull-to-refresh layout.
 * onCreate wires the refresh listeners and the adapter, then requests page 1. onRefresh resets
 * currentPage to 1 and onLoadMore increments it, and both then call loadCashList. loadCashList
 * clears the list only for page 1, appends the returned records, and turns load-more off once the
 * current page reaches the server's page count.
 */
package com.rendadex.zero.business.canplay.cash

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.CanPlayCashListBean
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_cash_list.*
import app.adapter.cash.CashListAdapter

class CashListActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Holds the last page received; its pages value decides whether load-more stays enabled.
     */
    var listBean: ListBean<List<CanPlayCashListBean>>? = null

    var adapter: CashListAdapter? = null
    /**
     * The adapter is given this same list instance, so it is changed in place and never replaced,
     * and changes appear only after notifyDataSetChanged.
     */
    val items = ArrayList<CanPlayCashListBean>()

    /**
     * One-based page index sent with each request; 1 marks a fresh load that replaces the list
     * rather than extending it.
     */
    var currentPage = 1

    fun initListener() {
        cashRefresh.setOnRefreshListener(this)
        cashRefresh.setOnLoadMoreListener(this)
    }

    fun initRecyclerView() {
        adapter = CashListAdapter(mContext, items)
        cashList.layoutManager = MyLinearLayoutManager(mContext)
        cashList.adapter = adapter
    }

    /**
     * Requests the page in currentPage with a fixed pageSize of 10.
     */
    fun loadCashList() {
        OkGoUtil.get("https://app.example/api/innovation/v1/innovationService/circleRealize/list")
            .params("currentPage", currentPage)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<CanPlayCashListBean>>>>() {
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<CanPlayCashListBean>>>>) {
                    listBean = (response.body() as BaseResponse<ListBean<List<CanPlayCashListBean>>>).data
                    // Page 1 ends the refresh animation and drops the old rows, while later pages
                    // end the load-more animation and keep what is already shown.
                    if (currentPage == 1) {
                        items.clear()
                        cashRefresh.finishRefresh()
                    } else {
                        cashRefresh.finishLoadMore()
                    }
                    listBean = (response.body() as BaseResponse<ListBean<List<CanPlayCashListBean>>>).data
                    listBean?.records?.let { items.addAll(it) }
                    adapter?.notifyDataSetChanged()
                    // With pages = 3, loading page 3 gives 3 >= 3 and load-more is turned off. A
                    // missing body or missing pages value gives 0, which also turns it off.
                    val totalPager = (listBean?.pages ?: 0)
                    if (currentPage >= totalPager) {
                        cashRefresh.setEnableLoadMore(false)
                    } else {
                        cashRefresh.setEnableLoadMore(true)
                    }
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<CanPlayCashListBean>>>>) {
                    if (currentPage == 1) {
                        cashRefresh.finishRefresh()
                    } else {
                        cashRefresh.finishLoadMore()
                        // Undoes the increment made in onLoadMore, so the next pull asks for the
                        // same failed page again. Page 1 has nothing to undo.
                        currentPage--
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_list)
        initListener()
        initRecyclerView()

        // Runs after initRecyclerView, so the adapter already exists when the first response calls
        // notifyDataSetChanged.
        loadCashList()
    }


    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("圈子变现")
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page advances before the request is sent, and onError rolls it back on failure.
        currentPage++
        loadCashList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadCashList()
    }
}
