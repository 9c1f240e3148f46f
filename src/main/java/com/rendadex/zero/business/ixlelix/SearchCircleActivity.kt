/*
 * Lets the user search circles by name, page through the results, and see a line of recommended
 * circle names. onCreate wires the refresh layout, the search button and the keyboard search
 * action, then builds the list. It then fires the recommendation request and a first search using
 * whatever the search box holds. Every trigger sets page before calling searchCircles: refresh,
 * the button and the keyboard action reset it to 1, and load-more advances it. The search callback
 * reads page to decide whether to clear or append results, which indicator to finish, and whether
 * load-more stays on.
 */
package com.rendadex.zero.business.ixlelix

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.list.SearchCircleAdapter
import app.util.BottomSpaceDecoration
import app.util.DensityUtil
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.IxlelixCircleBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.ixlelix_sscz.*

/**
 * 搜索圈子
 */
class SearchCircleActivity : BaseAppCompatActivity(), OnRefreshListener,
    OnLoadMoreListener, TextView.OnEditorActionListener {
    // 1-based page number sent as currentPage. It is reset to 1 for a new search, incremented on
    // load-more, and rolled back if that load fails.
    internal var page = 1
    internal var adapter: SearchCircleAdapter? = null
    // Backing list shared with the adapter. searchCircles changes it in place and then notifies
    // the adapter, so it must not be replaced with a new list.
    internal var circles = ArrayList<IxlelixCircleBean>()
    // Latest page response, overwritten on each successful search. Its pages count decides whether
    // load-more stays enabled.
    internal var listBean: ListBean<List<IxlelixCircleBean>>? = null

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("发现圈子")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ixlelix_sscz)
        initListener()
        initRecyclerView()
        loadRecommendCircles()
        searchCircles()
    }

    /**
     * 初始化事件监听器
     */
    private fun initListener() {
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
        // Load-more starts disabled. searchCircles turns it on only once a response shows that
        // further pages exist.
        mRefreshLayout?.setEnableLoadMore(false)
        setOnClickListener(searchTv)
        searchEt.setOnEditorActionListener(this)
    }

    /*
     * 加载推荐圈子
     */
    private fun loadRecommendCircles() {
        val request = OkGoUtil.get("https://api.example/api/topic/v1/circle/select/CircleRecommended")
        request.execute(object : JsonCallback<BaseResponse<List<IxlelixCircleBean>>>() {
            override fun onSuccess(response: Response<BaseResponse<List<IxlelixCircleBean>>>) {
                val baseResponse = response.body()
                val list: List<IxlelixCircleBean>? = baseResponse.data
                // Each name is followed by a space, so circles A and B give the text "A B ".
                val namesBuilder = StringBuffer()
                if (list != null && list.isNotEmpty()) {
                    recommendTv.visibility = View.VISIBLE
                    for (item in list) {
                        namesBuilder.append(item.circleName + " ")
                    }
                    recommendTv.text = namesBuilder
                } else {
                    // A null or empty list clears the label and hides it entirely.
                    recommendTv.text = ""
                    recommendTv.visibility = View.GONE
                }
            }

            override fun onError(response: Response<BaseResponse<List<IxlelixCircleBean>>>) {
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * 初始化recyclerView
     */
    private fun initRecyclerView() {
        adapter = SearchCircleAdapter(mContext, circles)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        val space: Int = DensityUtil.dip2px(mContext, 10f)
        mRecyclerView.addItemDecoration(BottomSpaceDecoration(space))
        mRecyclerView.adapter = adapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.searchTv -> {
                page = 1
                searchCircles()
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hiddenSoftInputmethod()
            page = 1
            searchCircles()
            return true
        }
        return false
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        searchCircles()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // page is raised before the request is sent, and the error callback lowers it again if the
        // request fails.
        page++
        searchCircles()
    }

    /**
     * 搜索圈子
     */
    private fun searchCircles() {
        // Page size is fixed at 10. The name is trimmed, so a box holding only spaces sends an
        // empty name.
        val request = OkGoUtil.get("https://api.example/api/topic/v1/circle/select/search/CirclePage")
        request.params("circleName", searchEt.text.toString().trim())
        request.params("currentPage", page)
        request.params("pageSize", 10)
        request.execute(object : JsonCallback<BaseResponse<ListBean<List<IxlelixCircleBean>>>>() {
            override fun onSuccess(response: Response<BaseResponse<ListBean<List<IxlelixCircleBean>>>>) {
                val baseResponse = response.body()
                listBean = baseResponse.data
                // Page 1 means a fresh search, so old results are dropped before appending. This
                // keeps refreshes from duplicating rows.
                if (page == 1) {
                    circles.clear()
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                }
                listBean?.records?.let { circles.addAll(it) }
                adapter?.notifyDataSetChanged()
                // Example: with pages = 3, loading page 3 gives 3 >= 3 and disables load-more,
                // while loading page 2 keeps it on. A missing pages count also disables it.
                val pages = listBean?.pages
                if (pages == null || page >= pages) {
                    mRefreshLayout?.setEnableLoadMore(false)
                } else {
                    mRefreshLayout?.setEnableLoadMore(true)
                }
            }

            override fun onError(response: Response<BaseResponse<ListBean<List<IxlelixCircleBean>>>>) {
                // A failed first page leaves the old list shown. A failed load-more rolls page
                // back so the next attempt asks for the same page.
                if (page == 1) {
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                    page--
                }
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }
}
