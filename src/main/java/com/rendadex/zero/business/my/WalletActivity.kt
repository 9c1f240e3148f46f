/*
 * Sets up the wallet screen: a list backed by items through ReleaseListAdapter with 16dp spacing
 * under each row. Pull-to-refresh and load-more handlers set page, resetting it to 1 or advancing
 * it, before calling loadData. onCreate also calls loadData once, after the list and listeners are
 * ready.
 */
package com.rendadex.zero.business.my

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import app.mine.release.ReleaseListAdapter
import app.util.BottomSpaceDecoration
import app.util.DensityUtil
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.mine_dz.*

/**
 * 我的钱包
 *
 */
class WalletActivity : BaseAppCompatActivity(), OnRefreshListener,
    OnLoadMoreListener {
    // 1-based page counter. Refresh resets it to 1, and load-more increments it before loadData
    // runs.
    private var page = 1
    // The same instance is handed to the adapter, so any data must be added to this list rather
    // than a new one.
    private var items = ArrayList<String>()
    private var adapter: ReleaseListAdapter? = null

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("我的钱包")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_dz)
        // The list and listeners are built before the first loadData call, so any result has an
        // adapter to land in.
        initRecyclerView()
        initListener()
        loadData()
    }

    /*
     * 初始化recyclerView
     */
    private fun initRecyclerView() {
        adapter = ReleaseListAdapter(mContext, items)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        // 16dp is converted to pixels for the current screen density before being used as spacing.
        val space: Int = DensityUtil.dip2px(mContext, 16f)
        mRecyclerView.addItemDecoration(BottomSpaceDecoration(space))
        mRecyclerView.adapter = adapter
    }

    private fun initListener() {
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        loadData()
    }

    private fun loadData() {

    }
}
