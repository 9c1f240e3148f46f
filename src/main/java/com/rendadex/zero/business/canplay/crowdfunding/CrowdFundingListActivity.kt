/*
 * Shows a paged list of crowdfunding items from a remote service, with pull-to-refresh and
 * load-more driving the page number. onRefresh resets currentPage to 1 and onLoadMore increments
 * it, and both then call loadData, which requests that page with ten rows per page. On success,
 * page 1 clears dataList first, and the returned rows are appended to dataList, the list handed to
 * the adapter. currentPage is shared between the refresh layout callbacks and the network
 * callback, so a failed load-more rolls it back. A button opens a release screen.
 */
package com.rendadex.zero.business.canplay.crowdfunding

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.ActionBar

import app.canplay.adapter.CrowdFundingAdapter

import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.canplay.ReleaseCanPlayActivity
import com.rendadex.zero.entity.CanPlayListBean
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

import kotlinx.android.synthetic.main.activity_crowd_funding_list.*

class CrowdFundingListActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {
    var adapter: CrowdFundingAdapter? = null
    var listBean: ListBean<List<CanPlayListBean>>? = null
    // Only mutated in place: initRecyclerView passes this instance to the adapter, and loadData
    // clears it and appends to it before calling notifyDataSetChanged.
    var dataList = arrayListOf<CanPlayListBean>()
    // A 1-based page index sent as the request parameter, where 1 means a fresh refresh rather
    // than a load-more.
    var currentPage = 1
    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("优品众筹")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crowd_funding_list)

        initListener()
        initRecyclerView()
        loadData()
    }

    fun initListener() {
        crowdFundingRefresh.setOnRefreshListener(this)
        crowdFundingRefresh.setOnLoadMoreListener(this)
        setOnClickListener(crowdFundingSubmitTv)
    }

    fun initRecyclerView() {
        adapter = CrowdFundingAdapter(mContext, dataList)
        crowdFundingList.layoutManager = MyLinearLayoutManager(mContext)
        crowdFundingList.adapter = adapter
    }

    fun loadData() {
        OkGoUtil.get("https://service.example/api/innovation/v1/innovationService/4")
            .params("currentPage", currentPage)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<CanPlayListBean>>>>() {
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<CanPlayListBean>>>>) {
                    listBean = response.body().data
                    // Page 1 drops the old rows before appending, so a refresh replaces the list
                    // instead of duplicating it.
                    if (currentPage == 1) {
                        dataList.clear()
                        crowdFundingRefresh.finishRefresh()
                    } else {
                        crowdFundingRefresh.finishLoadMore()
                    }

                    //回调成功
                    listBean = response.body().data
                    // If records is null, dataList stays unchanged, but the adapter is still
                    // notified and the spinner has already been stopped.
                    if(null != listBean?.records){
                        val rows: List<CanPlayListBean> = listBean?.records!!
                        dataList.addAll(rows)
                    }

                    adapter?.notifyDataSetChanged()

                    // Load-more is switched off once the current page reaches the reported page
                    // count. For example, with pages = 3 and currentPage = 3 it is disabled. A
                    // missing pages value counts as 0, so any page then disables it.
                    if (currentPage >= (listBean?.pages ?: 0)) {
                        //到底了
                        crowdFundingRefresh.setEnableLoadMore(false)
                    } else {
                        crowdFundingRefresh.setEnableLoadMore(true)
                    }
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<CanPlayListBean>>>>) {
                    when (currentPage) {
                        1 -> {
                            crowdFundingRefresh.finishRefresh()
                        }
                        else -> {
                            // Undoes the increment made in onLoadMore, so the next load-more
                            // requests the same page again.
                            currentPage -= 1
                            crowdFundingRefresh.finishLoadMore()
                        }
                    }
                    //回调失败
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.crowdFundingSubmitTv -> {
                var intent = Intent(mContext, ReleaseCanPlayActivity::class.java)
                intent.putExtra("type", 3)
                startActivity(intent)
            }
        }

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page advances before the request is sent, and onError reverts it if the request
        // fails.
        currentPage += 1
        loadData()
    }

}
