/*
 * Shows a paged list of community activities that the user can pull to refresh or scroll to
 * extend. currentPage is the shared state. onRefresh and the release event reset it to 1, and
 * onLoadMore increments it before calling loadCommunities. The callbacks then read it to decide
 * whether to replace or append dataList and which refresh animation to finish. The adapter is
 * built once over dataList, so every load changes that same list and then notifies the adapter.
 */
package com.rendadex.zero.business.canplay.community

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import app.community.adapter.CommunityListAdapter
import app.util.DensityUtil
import app.util.TopSpaceDecoration
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.CommunityListBean
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import kotlinx.android.synthetic.main.activity_community_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommunityListActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Latest page response. Only its records and pages are read, to fill the list and to decide
     * whether more pages remain.
     */
    var pageBean: ListBean<List<CommunityListBean>>? = null
    var adapter: CommunityListAdapter? = null
    /**
     * Handed to the adapter by reference. It is cleared and refilled rather than replaced, so the
     * adapter always sees the current items.
     */
    var dataList = ArrayList<CommunityListBean>()
    /**
     * One-based page index sent as currentPage. The page size is fixed at 10.
     */
    var currentPage = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community_list)
        // 注册事件订阅
        EventBus.getDefault().register(this)
        initListener()
        // The adapter must exist before the first request so that the success callback has
        // something to notify.
        setupRecyclerView()
        loadCommunities()
    }

    fun initListener() {
        communityRefresh.setOnRefreshListener(this@CommunityListActivity)
        communityRefresh.setOnLoadMoreListener(this@CommunityListActivity)
    }

    fun setupRecyclerView() {
        adapter = CommunityListAdapter(mContext, dataList)
        communityList.layoutManager = MyLinearLayoutManager(mContext)

        // 10 dp is converted to pixels for the current screen density and passed to
        // TopSpaceDecoration as the spacing.
        val itemDecoration = TopSpaceDecoration(DensityUtil.dip2px(mContext, 10f))
        communityList.addItemDecoration(itemDecoration)

        communityList.adapter = adapter
    }

    fun loadCommunities() {
        OkGoUtil.get("https://app-api.example/api/activity/v1/activityService/list")
            .params("currentPage", currentPage).params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<CommunityListBean>>>>() {
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<CommunityListBean>>>>) {

                    pageBean = response.body().data

                    // Page 1 means a fresh load (first open, pull-to-refresh or a release event),
                    // so old items are dropped. Any later page appends.
                    if (currentPage == 1) {
                        dataList.clear()
                        communityRefresh.finishRefresh()
                    } else {
                        communityRefresh.finishLoadMore()
                    }

                    pageBean = response.body().data
                    if (pageBean?.records != null) {
                        dataList.addAll(pageBean!!.records)
                    }
                    adapter?.notifyDataSetChanged()

                    // The empty-state layout appears only when nothing at all is loaded, not when
                    // a later page comes back empty.
                    if (dataList.isEmpty()) {
                        noDataLayout?.visibility = View.VISIBLE
                    } else {
                        noDataLayout?.visibility = View.GONE
                    }

                    // Load-more stays on only while currentPage is below pages. With pages 3, page
                    // 2 keeps it on and page 3 turns it off. If pages is missing, the fallback
                    // equals currentPage, so load-more is disabled.
                    if (currentPage >= (pageBean?.pages ?: currentPage)) {
                        communityRefresh.setEnableLoadMore(false)
                    } else {
                        communityRefresh.setEnableLoadMore(true)
                    }
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<CommunityListBean>>>>) {

                    // A failed later page steps currentPage back so the next scroll retries it.
                    // For example, failing page 3 returns the index to 2, and the next load-more
                    // asks for 3 again.
                    if (currentPage == 1) {
                        communityRefresh.finishRefresh()
                    } else {
                        communityRefresh.finishLoadMore()
                        currentPage--
                    }

                    ErrorBackUtil.onErrorMsg(response);
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // 取消事件订阅
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Only this message reloads; any other MessageEvent on the bus is ignored. Resetting to
        // page 1 rebuilds the list from scratch.
        if ("com.release_community" == messageEvent.message) {
            currentPage = 1
            loadCommunities()
        }
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("社群活动")

        // Clicks reach onClick, which opens ReleaseCommunityActivity only for the
        // default_right_btn id.
        setRightBtn("创建活动", R.color.colorWhite)
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.default_right_btn) {
            startActivity(Intent(mContext, ReleaseCommunityActivity::class.java))
        }
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        // Incremented before the request so that it asks for the next page. onError undoes this on
        // failure.
        ++currentPage
        loadCommunities()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        currentPage = 1
        loadCommunities()
    }
}
