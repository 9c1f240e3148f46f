/*
 * Lists a series' on-sale cars, ten per page, with pull-to-refresh and load-more through
 * SmartRefreshLayout. Refresh sets currentPage to 1 and load-more increments it, then both call
 * loadOnSaleCars, which posts current and size. On success, page 1 replaces carList and a later
 * page appends to it; carList is the same list the adapter holds. Load-more stays enabled only
 * while currentPage is below the server's page count. When a later page fails, currentPage is
 * stepped back so the next load-more asks for that page again.
 */
package com.rendadex.zero.business.ixlelix.qa

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import app.qa.adapter.OnSaleCarAdapter
import app.util.BottomSpaceDecoration
import app.util.DensityUtil
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.OnSaleCarBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class IxlelixSeriesDetailOnSaleCarActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {

    private var adapter: OnSaleCarAdapter? = null
    private val carList = ArrayList<OnSaleCarBean>()
    /**
     * 1-based page number sent as "current". It is changed before each request and read again in
     * the callbacks to tell a first-page load from a later one.
     */
    private var currentPage = 1

    private var seriesId: String? = null
    /**
     * Latest page wrapper. Its records are added to carList, and its pages value limits load-more.
     */
    private var pageData: ListBean<List<OnSaleCarBean>?>? = null
    fun initData() {
        seriesId = intent.getStringExtra("id")
    }

    fun initListener() {
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener(this as OnRefreshListener)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this as OnLoadMoreListener)
    }

    fun initUI() {
        adapter = OnSaleCarAdapter(mContext, carList)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = MyLinearLayoutManager(mContext)
        // Adds a bottom gap between rows, 10dp converted to pixels by DensityUtil.dip2px.
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(BottomSpaceDecoration(DensityUtil.dip2px(mContext, 10f)))
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131493024)
        initData()
        initUI()
        initListener()
        loadOnSaleCars()
    }

    /**
     * 在售
     */
    private fun loadOnSaleCars() {
        OkGoUtil.post(
            "https://app.example/api/store/v1/store/carSource/sellList/" + seriesId
        ).params("current", currentPage)
            .params("size", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<OnSaleCarBean>?>?>>() {
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<OnSaleCarBean>?>?>>) {
                    pageData = response.body().data
                    // Page 1 means the first load or a refresh, so old rows are dropped and the
                    // refresh indicator is stopped. Any other page ends the load-more indicator
                    // and keeps existing rows.
                    if (currentPage == 1) {
                        carList.clear()
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                    }
                    pageData?.records?.let { carList.addAll(it) }
                    adapter?.notifyDataSetChanged()
                    // For example, with pages = 3, loading page 3 gives 3 >= 3 and disables
                    // load-more, while after page 2 it stays on. A missing pages value counts as
                    // 0, which disables load-more.
                    if (currentPage >= (pageData?.pages ?: 0)) {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(false)
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(true)
                    }
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<OnSaleCarBean>?>?>>) {
                    // A failed first page leaves the current rows in place and only stops the
                    // refresh indicator.
                    if (currentPage == 1) {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                        // Undoes the increment made in onLoadMore. For example, a failed page 3
                        // leaves currentPage at 2, so the next load-more asks for page 3 again.
                        currentPage--
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh always restarts from page 1, which makes the success branch clear carList
        // before adding rows.
        currentPage = 1
        loadOnSaleCars()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        currentPage++
        loadOnSaleCars()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("芊姬")
    }
}
