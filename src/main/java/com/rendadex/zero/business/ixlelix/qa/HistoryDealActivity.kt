/*
 * Shows the user's past deals as a vertical list inside a pull-to-refresh layout. onCreate
 * inflates the layout and then builds the list and wires the refresh callbacks; both steps read
 * views from that layout, so they must come after setContentView. Refresh and load-more share
 * pageNo: refresh resets it to 1 and load-more advances it, and each then calls loadData for the
 * chosen page.
 */
package com.rendadex.zero.business.ixlelix.qa

import android.os.Bundle

import androidx.appcompat.app.ActionBar

import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar

import app.qa.adapter.StringListAdapter
import app.util.BottomSpaceDecoration
import app.util.DensityUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.ixlelix_activity_history_deal.*

class HistoryDealActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {

    private var dataList: ArrayList<String> = arrayListOf()

    private var adapter: StringListAdapter? = null
    // Page to request next. It starts at 1 and is set back to 1 on every refresh.
    private var pageNo = 1


    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("我的历史成交")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ixlelix_activity_history_deal)

        initRecyclerView()
        initListener()
    }

    private fun initListener() {
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
        // Load-more stays off, so the layout does not trigger onLoadMore until this is switched
        // on.
        mRefreshLayout?.setEnableLoadMore(false)
    }

    private fun initRecyclerView() {
        dataList.add("")
        dataList.add("")
        dataList.add("")
        dataList.add("")

        adapter = StringListAdapter(mContext, dataList)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        // Converts 12dp to pixels for this screen's density; the result is the gap left below each
        // row.
        val space = DensityUtil.dip2px(mContext, 12f)
        mRecyclerView.addItemDecoration(BottomSpaceDecoration(space))
        mRecyclerView.adapter = adapter
    }

    private fun loadData() {
    }

    /**
     * 刷新的时候，从第一页重新加载
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo = 1
        loadData()
    }

    /**
     * 加载更多时，页码累加
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advancing before loadData means the first load-more asks for page 2 after a refresh has
        // set page 1.
        pageNo++
        loadData()
    }


}
