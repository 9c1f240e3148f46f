/*
 * Shows server records in a pull-to-refresh list, ten per page, and opens a release screen from a
 * button. onCreate sets the listeners, binds the adapter to the shared items list, then loads page
 * 1. onRefresh resets currentPage to 1 and onLoadMore raises it before each loadData call. The
 * response callback reads currentPage to choose whether to replace or append items, which refresh
 * indicator to stop, and whether loading more stays enabled, so currentPage must be set before
 * loadData runs.
 */
package com.rendadex.zero.business.canplay.idea

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.adapter.topic.IdeaListAdapter
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class IdeaListActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {

    private var adapter: IdeaListAdapter? = null

    private var listBean: ListBean<List<CanPlayListBean?>?>? = null

    fun getAdapter(): IdeaListAdapter? {
        return adapter
    }

    fun initListener() {
        findViewById<SmartRefreshLayout>(R.id.ideaRefresh).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.ideaRefresh).setOnLoadMoreListener(this)
        setOnClickListener(findViewById(R.id.mineIdeaCanPlayTv))
    }

    fun getListBean(): ListBean<List<CanPlayListBean?>?>? {
        return listBean
    }

    fun setListBean(listBean: ListBean<List<CanPlayListBean?>?>?) {
        this.listBean = listBean
    }

    /**
     * The adapter holds this same list object, so it is changed in place and never reassigned; the
     * view shows changes only after notifyDataSetChanged.
     */
    private val items = ArrayList<CanPlayListBean?>()
    fun getItems(): ArrayList<CanPlayListBean?> {
        return items
    }

    private var currentPage = 1
    fun getCurrentPage(): Int {
        return currentPage
    }

    fun initRecyclerView() {
        // The cast changes only the static type; the adapter gets the items list itself, not a
        // copy made here.
        adapter = IdeaListAdapter(mContext, items as List<CanPlayListBean>)
        findViewById<RecyclerView>(R.id.ideaList).layoutManager = MyLinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.ideaList).adapter = adapter
    }

    fun loadData() {
        OkGoUtil.get("https://api.example/api/innovation/v1/innovationService/2")
            .params("currentPage", currentPage)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<CanPlayListBean?>?>?>>() {
                override fun onError(response: Response<BaseResponse<ListBean<List<CanPlayListBean?>?>?>>) {
                    // Page 1 means the first load or a pull-to-refresh, so the refresh indicator
                    // is the one to stop.
                    if (currentPage == 1) {
                        findViewById<SmartRefreshLayout>(R.id.ideaRefresh).finishRefresh()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.ideaRefresh).finishLoadMore()
                        // Undoes the increment from onLoadMore so the failed page is asked for
                        // again. For example, if page 3 fails, currentPage goes back to 2 and the
                        // next load-more requests 3 again.
                        currentPage--
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<ListBean<List<CanPlayListBean?>?>?>>) {
                    listBean = response.body().data
                    if (currentPage == 1) {
                        // Clearing only on page 1 makes a refresh replace the list, while later
                        // pages append to it.
                        items.clear()
                        findViewById<SmartRefreshLayout>(R.id.ideaRefresh).finishRefresh()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.ideaRefresh).finishLoadMore()
                    }
                    listBean = response.body().data
                    if (listBean?.records != null) {
                        items.addAll(listBean!!.records!!)
                    }
                    adapter?.notifyDataSetChanged()
                    // Disables load-more when pages is null, because the let then gives null,
                    // which is not false, or when currentPage has reached pages. With pages 3,
                    // currentPage 3 disables it and currentPage 2 enables it.
                    if (listBean?.pages?.let { currentPage >= it } != false) {
                        findViewById<SmartRefreshLayout>(R.id.ideaRefresh).setEnableLoadMore(false)
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.ideaRefresh).setEnableLoadMore(true)
                    }
                }
            })
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("创意征集")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mineIdeaCanPlayTv -> {
                // Passes the extra "type" with value 1 to ReleaseCanPlayActivity.
                startActivity(Intent(mContext, ReleaseCanPlayActivity::class.java).also {
                    it.putExtra("type", 1)
                })
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_idea_list)
        initListener()
        // This runs before loadData so the adapter already wraps items when the first response
        // arrives.
        initRecyclerView()
        /*初始化数据*/
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // There is no check against pages here; the callback's setEnableLoadMore is what stops
        // further calls.
        currentPage++
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadData()
    }

}
