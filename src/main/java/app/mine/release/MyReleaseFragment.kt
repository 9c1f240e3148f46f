/*
 * Shows the user's released items in a two-column grid with pull-to-refresh and paged load-more.
 * Refresh and load-more only set currentPage and call requestReleaseList, whose callback replaces
 * or appends items and decides whether more pages remain. currentPage is advanced before a
 * load-more request and rolled back if that request fails. Views come from a cache that is emptied
 * in onDestroyView.
 */
package app.mine.release

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import com.rendadex.zero.R
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.MyReleaseCanPlayBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MyReleaseFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Cache of findViewById results keyed by view id. findCachedView creates it lazily and
     * onDestroyView clears it.
     */
    var viewCache: HashMap<Int, View?>? = null
    var releaseList = arrayListOf<MyReleaseCanPlayBean>()
    var adapter: MyReleaseCanPlayAdapter? = null
    /**
     * One-based page number sent as currentPage. A value of 1 means a fresh load that replaces the
     * list.
     */
    var currentPage = 1
    var pageData: ListBean<MutableList<MyReleaseCanPlayBean>>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.my_release_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initRefreshListeners()
        // Runs after initRecyclerView, so the adapter already exists when the first page arrives.
        requestReleaseList()
    }

    fun initRefreshListeners() {
        (findCachedView(R.id.mRefreshLayout) as SmartRefreshLayout?)?.setOnRefreshListener(this)
        (findCachedView(R.id.mRefreshLayout) as SmartRefreshLayout?)?.setOnLoadMoreListener(this)
    }

    fun initRecyclerView() {
        // releaseList is passed in here. Later responses change that list in place and then notify
        // this adapter.
        adapter = MyReleaseCanPlayAdapter(mContext, releaseList)
        (findCachedView(R.id.mRecyclerView) as RecyclerView).layoutManager = GridLayoutManager(mContext, 2)
        (findCachedView(R.id.mRecyclerView) as RecyclerView).adapter = adapter
    }

    fun requestReleaseList() {
        OkGoUtil.get("https://api.example/api/innovation/v1/innovationAccept/my/home/releaseListPage")
                .params("currentPage", currentPage)     // 分页查询使用
                .params("pageSize", 10)
                .execute(object : JsonCallback<BaseResponse<ListBean<MutableList<MyReleaseCanPlayBean>>>>() {
                    override fun onError(response: Response<BaseResponse<ListBean<MutableList<MyReleaseCanPlayBean>>>>) {
                        // A failed first page only stops the refresh spinner. A failed later page
                        // also steps currentPage back, for example from 3 to 2, so the next
                        // load-more asks for page 3 again.
                        if (this@MyReleaseFragment.currentPage == 1) {
                            (findCachedView(R.id.mRefreshLayout) as SmartRefreshLayout?)?.finishRefresh()
                        } else {
                            (findCachedView(R.id.mRefreshLayout) as SmartRefreshLayout?)?.finishLoadMore()
                            this@MyReleaseFragment.currentPage = this@MyReleaseFragment.currentPage - 1
                        }
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<ListBean<MutableList<MyReleaseCanPlayBean>>>>) {
                        this@MyReleaseFragment.pageData = response.body().data
                        if (this@MyReleaseFragment.currentPage == 1) {
                            // The list is cleared only for page 1, so a refresh replaces the items
                            // while later pages are appended.
                            this@MyReleaseFragment.releaseList.clear()
                            (findCachedView(R.id.mRefreshLayout) as SmartRefreshLayout?)?.finishRefresh()
                        } else {
                            (findCachedView(R.id.mRefreshLayout) as SmartRefreshLayout?)?.finishLoadMore()
                        }
                        this@MyReleaseFragment.pageData = response.body().data

                        val pageData = this@MyReleaseFragment.pageData

                        pageData?.records?.let { releaseList.addAll(it) }
                        adapter?.notifyDataSetChanged()
                        // Load-more stays enabled only while pages remain. With pages = 3,
                        // reaching page 3 turns it off, and a missing page object counts as 0
                        // pages and also turns it off.
                        if (currentPage >= (pageData?.pages ?: 0)) {
                            (findCachedView(R.id.mRefreshLayout) as SmartRefreshLayout?)?.setEnableLoadMore(false)
                        } else {
                            (findCachedView(R.id.mRefreshLayout) as SmartRefreshLayout?)?.setEnableLoadMore(true)
                        }
                    }

                })
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }




    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the success handler clear the list before it adds the results.
        this.currentPage = 1
        requestReleaseList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request, and onError undoes this if the page fails.
        this.currentPage = this.currentPage + 1
        requestReleaseList()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // getOrPut treats a stored null as absent, so an id that was not found is looked up again
        // on the next call rather than staying null.
        return viewCache!!.getOrPut(id) { view?.findViewById(id) }
    }
}
