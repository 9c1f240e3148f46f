/*
 * Shows a paged, pull-to-refresh list of events in a RecyclerView and picks one of two list
 * endpoints by listType: 0 selects the first endpoint and any other value selects the second. A
 * refresh resets page to 1 and a load-more increments it before loadEvents runs. The callback then
 * replaces events on page 1 or appends to them on later pages, toggles the empty-state layout, and
 * enables load-more only while page is below the server's page count. onViewCreated must build the
 * adapter before the first request, because the callback notifies it.
 */
package app.mine.release

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.util.DensityUtil
import app.util.TopSpaceDecoration
import com.rendadex.zero.R
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.MyEventBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MyEventFragment: BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    companion object {
        /**
         * listType is set directly and also saved in arguments, so onCreateView can restore it
         * when the fragment is rebuilt from its arguments.
         */
        fun newInstance(type: Int) = MyEventFragment().apply { listType = type; arguments = Bundle().apply { putInt("listType", type) } }
    }

    var listType = 0
    /**
     * This is the same list instance handed to MyEventAdapter. It is cleared and appended in
     * place, never reassigned, so the adapter keeps seeing its contents.
     */
    var events = ArrayList<MyEventBean>()
    /**
     * A 1-based page index sent as currentPage. onRefresh resets it, onLoadMore increments it, and
     * onError undoes a failed load-more.
     */
    var page = 1
    private var adapter : MyEventAdapter? = null
    private var listBean : ListBean<List<MyEventBean>>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        setRefreshListeners()
        loadEvents()
    }

    fun setRefreshListeners() {
        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.apply {
            setOnRefreshListener(this@MyEventFragment)
            setOnLoadMoreListener(this@MyEventFragment)
        }
    }

    fun initRecyclerView() {
        adapter = MyEventAdapter(mContext, events)
        // The non-null assertion requires the fragment view to exist, which holds when this runs
        // from onViewCreated.
        val mRecyclerView = view?.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        // Each row gets a top gap of 10dp, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(TopSpaceDecoration(DensityUtil.dip2px(mContext, 10.0f)))
        mRecyclerView.adapter = adapter
    }

    /**
     * Requests one page of 10 items for the current page value. The loading indicator that matches
     * the request is closed on success and on error alike.
     */
    fun loadEvents() {
        //我发布的活动 / 我参与的活动
        OkGoUtil.get(if (listType == 0) "https://api.example/api/activity/v1/activityService/publishedActivity/list" else "https://api.example/api/activity/v1/activityService/joinedActivity/list")
            .params("currentPage", page)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<MyEventBean>>>>(){
                override fun onError(response: Response<BaseResponse<ListBean<List<MyEventBean>>>>) {
                    if (page == 1) {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                        // A failed load-more moves page back, so the next load-more asks for the
                        // same page again. Page 1 has nothing to roll back.
                        page--
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<ListBean<List<MyEventBean>>>>) {
                    // data may be null. In that case nothing is appended: a refresh leaves the
                    // list empty and a load-more leaves it unchanged.
                    listBean = (response.body() as BaseResponse<ListBean<List<MyEventBean>>>).data
                    if (page == 1) {
                        // The list is cleared only for page 1, so a refresh replaces the content
                        // while later pages extend it.
                        events.clear()
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                    }
                    listBean?.records?.let { events.addAll(it) }
                    adapter?.notifyDataSetChanged()

                    // The empty check covers the whole accumulated list, not just this page. The
                    // hint text follows listType.
                    if (events.isEmpty()) {
                        view?.findViewById<LinearLayout>(R.id.noDataLayout)?.visibility = View.VISIBLE
                        if(listType == 0) {
                            view?.findViewById<TextView>(R.id.noDataTv)?.text = "还没有发布活动\n快去发布一个活动吧"
                        } else {
                            view?.findViewById<TextView>(R.id.noDataTv)?.text = "还没有参与活动，\n快去参与一个活动吧"
                        }
                    } else {
                        view?.findViewById<LinearLayout>(R.id.noDataLayout)?.visibility = View.GONE
                    }

                    // With pages = 3, page 3 disables load-more and page 2 enables it. A missing
                    // listBean or pages counts as 0, which also disables it.
                    if (page >= (listBean?.pages ?: 0)) {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(false)
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(true)
                    }
                }

            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A value in arguments overrides listType. If the key is absent, the current listType is
        // kept as the default.
        arguments?.let { listType = it.getInt("listType", listType) }
        return inflater.inflate(R.layout.layout_refresh_recycler, container, false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadEvents()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is incremented before the request, and onError decrements it again if the
        // request fails.
        page++
        loadEvents()
    }

}
