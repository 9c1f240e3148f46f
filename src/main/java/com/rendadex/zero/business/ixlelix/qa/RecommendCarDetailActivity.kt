/*
 * Shows a RecyclerView of RecommendCarDetailBean rows inside a SmartRefreshLayout that has
 * pull-to-refresh and load-more hooks. At startup the list is filled locally with five beans, the
 * first marked type 1, and handed to RecommendCarAdapter. The activity is its own refresh and
 * load-more listener. Both callbacks adjust pageIndex before calling loadData.
 */
package com.rendadex.zero.business.ixlelix.qa

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.RecommendCarDetailBean
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.qa.adapter.RecommendCarAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class RecommendCarDetailActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Page counter: onRefresh resets it to 1 and each onLoadMore adds 1 before loadData, so two
     * load-mores after a refresh give 3.
     */
    private var pageIndex = 1
    /**
     * This same list object is passed to the adapter in setupRecyclerView.
     */
    private val beanList = ArrayList<RecommendCarDetailBean>()
    private lateinit var adapter: RecommendCarAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_car_detail)
        setupRecyclerView()
        initListener()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
    }

    private fun setupRecyclerView() {
        // Only the first row gets type 1; the other four keep the bean's default type, giving the
        // adapter five rows in all.
        val bean = RecommendCarDetailBean()
        bean.type = 1
        beanList.add(bean)
        beanList.add(RecommendCarDetailBean())
        beanList.add(RecommendCarDetailBean())
        beanList.add(RecommendCarDetailBean())
        beanList.add(RecommendCarDetailBean())
        adapter = RecommendCarAdapter(mContext, beanList)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = MyLinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    private fun initListener() {
        // The safe calls skip setup if the layout has no view with this id. Load-more is switched
        // off right after its listener is set, so only pull-to-refresh triggers until it is
        // enabled again.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData()
    }

    private fun loadData() {

    }

}
