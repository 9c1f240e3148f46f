/*
 * Lists the content the user has liked in a two-column staggered grid, fetched ten items per page.
 * pageIndex is shared state: onRefresh resets it to 1, onLoadMore raises it, and the request
 * callbacks read it to decide whether to replace dataList or append to it. EventBus messages keep
 * the like flag and count of listed items in step with changes made elsewhere. Registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.rendadex.zero.business.my

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.MyReleaseBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyStaggeredGridLayoutManager
import com.rendadex.zero.view.CustomBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.mine.release.MyReleaseAdapter
import app.mine.release.MyReleaseDiffCallback
import app.util.DensityUtil
import app.util.SpaceItemDecoration
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_my_like.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的喜欢
 *
 */
class MyLikeActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {

    /**
     * This 1-based page number is sent as currentPage; it is changed before each request and read
     * again in the callbacks.
     */
    private var pageIndex = 1

    /**
     * This list is shared with the adapter, so it is changed in place rather than replaced.
     */
    private val dataList: MutableList<MyReleaseBean> = ArrayList()

    private var adapter: MyReleaseAdapter? = null

    /**
     * Holds the last page reply, whose pages count decides whether load-more stays enabled.
     */
    private var pageBean: ListBean<List<MyReleaseBean>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_like)
        EventBus.getDefault().register(this)
        initListener()
        initRecyclerView()
        requestLikeList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("我的喜欢")
    }

    private fun initListener() {
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
    }

    private fun initRecyclerView() {
        adapter = MyReleaseAdapter(mContext, dataList)
        mRecyclerView?.layoutManager = MyStaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        mRecyclerView?.addItemDecoration(SpaceItemDecoration(DensityUtil.dip2px(mContext, 6f)))
        mRecyclerView?.adapter = adapter
    }

    private fun requestLikeList() {
        val request = OkGoUtil.get("https://app.example/api/content/v1/content/app/contentLikeList")
        request.params("currentPage", pageIndex)
        request.params("pageSize", 10)
        request.execute(object : JsonCallback<BaseResponse<ListBean<List<MyReleaseBean>>>>() {
            override fun onSuccess(response: Response<BaseResponse<ListBean<List<MyReleaseBean>>>>) {
                // A copy taken before the list changes, used as the old side of the diff when a
                // later page arrives.
                val oldDataList = ArrayList(dataList)
                if (pageIndex == 1) {
                    dataList.clear()
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                }

                pageBean = ((response.body() as BaseResponse<*>).data as ListBean<List<MyReleaseBean>>)
                pageBean?.records?.let {
                    dataList.addAll(it)
                }
                // A first page replaces everything, so a full redraw is used. Later pages only
                // append items, and DiffUtil turns the old and new lists into update calls on the
                // adapter.
                if (pageIndex == 1) {
                    adapter?.notifyDataSetChanged()
                } else {
                    val result = DiffUtil.calculateDiff(
                        MyReleaseDiffCallback(
                            oldDataList,
                            dataList
                        ), true
                    )
                    result.dispatchUpdatesTo(adapter!!)
                }
                if (dataList.size > 0) {
                    noDataLayout.visibility = View.GONE
                } else {
                    noDataLayout.visibility = View.VISIBLE
                }
                // Load-more is turned off once pageIndex reaches the reported page count. For
                // example, with pages = 3, loading the third page leaves pageIndex at 3 and
                // nothing more is offered. If pageBean is null, load-more stays enabled.
                if (pageBean != null && pageIndex >= pageBean!!.pages) {
                    mRefreshLayout?.setEnableLoadMore(false)
                } else {
                    mRefreshLayout?.setEnableLoadMore(true)
                }
            }

            override fun onError(response: Response<BaseResponse<ListBean<List<MyReleaseBean>>>>) {
                // When a later page fails, pageIndex is stepped back so the next load-more asks
                // for the same page again. A failed first page leaves it at 1.
                if (pageIndex == 1) {
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                    pageIndex--
                }
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        requestLikeList()
    }

    /**
     * Raising pageIndex first makes requestLikeList ask for the next page, for example going from
     * 2 to 3.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        requestLikeList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only events carrying this refresh key and not flagged isNowPageZan are applied. Each
        // item whose non-empty productId equals event.id takes the new praised flag and like
        // count, and the adapter redraws on every match.
        if ("com.refresh_my_like" == event.message && !event.isNowPageZan) {
            for (bean in dataList) {
                if (!TextUtils.isEmpty(bean.productId) && bean.productId == event.id) {
                    bean.isPraised = event.isZan
                    bean.likes = event.zanNum
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
    }
}
