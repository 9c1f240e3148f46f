/*
 * Shows a paged list of factory cars with pull-to-refresh and load-more. Once the view exists, the
 * listeners and the list are set up and page 1 is requested. Refresh resets the page counter to 1,
 * and load-more advances it before each request. The shared currentPage decides whether a response
 * replaces dataList or extends it. The page count reported by the server decides whether load-more
 * stays on.
 */
package app.market.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.rendadex.zero.R
import com.rendadex.zero.business.market.FactoryCarDetailActivity
import com.rendadex.zero.entity.FactoryCarBean
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.fragment_factory_car.*

class FactoryCarFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    // Rows handed to the adapter. The list is cleared only when page 1 succeeds and is appended to
    // for later pages, so it holds every page loaded since the last refresh.
    private val dataList: ArrayList<FactoryCarBean> = ArrayList()
    private var adapter: FactoryCarAdapter? = null
    private var pageResult: ListBean<List<FactoryCarBean>>? = null
    // One-based page index sent with each request. It is raised before a load-more request and
    // lowered again if that request fails.
    private var currentPage: Int = 1
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_factory_car, container, false)
    }

    // The listeners and adapter must exist before the first load, so that its callback can close
    // the refresh state and notify the adapter.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefresh()
        initRecyclerView()
        loadFactoryCars()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initRefresh() {
        // registers this fragment as refresh and load-more listener
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
    }

    private fun initRecyclerView() {
        adapter = FactoryCarAdapter(
            mContext, dataList,
            object : FactoryCarAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // The click position indexes dataList directly, so the productId of the
                    // clicked row opens the detail screen.
                    val beanPos = dataList[position]
                    FactoryCarDetailActivity.start(mContext, beanPos.productId)
                }
            }
        )
        rv_factory_data.layoutManager = LinearLayoutManager(mContext)
        rv_factory_data.adapter = adapter
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the success path clear the list instead of appending to it.
        currentPage = 1
        loadFactoryCars()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The counter goes up before the request. onError rolls it back, so a page that failed is
        // fetched again on the next load-more.
        currentPage++
        loadFactoryCars()
    }

    private fun loadFactoryCars() {
        val request = OkGoUtil.get("https://app.example/api/host-factory/v1/hostFactoryCarApp/select/car/morePage")
        request.params("currentPage", currentPage)
        request.params("pageSize", 10)
        request.execute(object : JsonCallback<BaseResponse<ListBean<List<FactoryCarBean>>>>() {
            override fun onError(response: Response<BaseResponse<ListBean<List<FactoryCarBean>>>>) {
                // A failure on page 1 leaves the counter at 1 and keeps the existing rows. A
                // failure on a later page closes the footer and steps back, so a failed page 3
                // returns the counter to 2.
                if (currentPage == 1) {
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                    currentPage--
                }
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<ListBean<List<FactoryCarBean>>>>) {
                pageResult = (response.body() as BaseResponse<ListBean<List<FactoryCarBean>>>).data
                // 请求结束，如果是刷新，清空集合并关闭，刷新
                if (currentPage == 1) {
                    dataList.clear()
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                }
                // A null records list adds nothing. On page 1 that leaves the list empty, and the
                // no-data layout is shown.
                pageResult?.records?.let { dataList.addAll(it) }
                // 刷新adapter
                adapter?.notifyDataSetChanged()
                // 判断是否是无数据
                if (dataList.size > 0) {
                    noDataLayout?.visibility = View.GONE
                } else {
                    noDataLayout?.visibility = View.VISIBLE
                }
                // 判断是否关闭加载
                if (currentPage >= (pageResult?.pages ?: 0)) {
                    mRefreshLayout?.setEnableLoadMore(false)
                } else {
                    mRefreshLayout?.setEnableLoadMore(true)
                }
            }
        })
    }
}
