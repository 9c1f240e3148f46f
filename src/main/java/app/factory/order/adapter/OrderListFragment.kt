/*
 * Shows a paged list of orders for one state, with pull-to-refresh and load-more. withStatus
 * builds a fragment carrying the state, and onViewCreated sets up the list and refresh callbacks,
 * then loads the first page. loadOrders asks for page pageIndex (10 items) and either replaces or
 * extends orderList, which the adapter also reads. onRefresh and onLoadMore change pageIndex
 * before each load, and a failed load-more undoes the increment.
 */
package app.factory.order.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.util.DensityUtil
import app.util.TopSpaceDecoration
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.OrderListBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class OrderListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    private var state: String? = null
    /**
     * One-based page number. onError decrements it after a failed load-more, so the next load-more
     * asks for the same page again.
     */
    private var pageIndex = 1
    /**
     * The loader only clears and appends to this list and then notifies the adapter built from it.
     */
    private var orderList = ArrayList<OrderListBean>()
    private var adapter: MarketOrderAdapter? = null
    private var pageBean: ListBean<List<OrderListBean>>? = null

    /**
     * Called on an existing instance, but returns a different, new fragment. State goes into the
     * arguments as well as the field, so onCreateView can restore it when only the arguments
     * survive.
     */
    fun withStatus(state: String?): OrderListFragment {
        val fragment = OrderListFragment()
        fragment.state = state
        fragment.arguments = Bundle().apply { putString("state", state) }
        return fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the argument is missing, the field keeps whatever value it already had.
        arguments?.getString("state")?.let { state = it }
        return inflater.inflate(R.layout.fragment_market_order_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        setRefreshListeners()
        loadOrders()
    }

    private fun initRecyclerView() {
        adapter = MarketOrderAdapter(mContext, orderList)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .addItemDecoration(TopSpaceDecoration(DensityUtil.dip2px(mContext, 10f)))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    private fun setRefreshListeners() {
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this)
    }

    private fun loadOrders() {
        OkGoUtil.get("https://app-prod.example/api/app/v1/order/page")
            .params("state", state)
            .params("current", pageIndex)
            .params("size", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<OrderListBean>>>>() {
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<OrderListBean>>>>) {
                    pageBean = response.body().data
                    // Page 1 means a first load or a refresh, so old rows are cleared before the
                    // new page is appended.
                    if (pageIndex == 1) {
                        orderList.clear()
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                    }
                    pageBean = response.body().data
                    // If records is null, the list is left unchanged but the refresh indicator is
                    // still finished above.
                    if (pageBean?.records != null) {
                        orderList.addAll(pageBean?.records!!)
                    }
                    adapter?.notifyDataSetChanged()
                    // Checks the whole accumulated list, not just this page, so the empty view
                    // shows only when no orders are loaded at all.
                    if (orderList.size > 0) {
                        view?.findViewById<RelativeLayout>(R.id.noDataLayout)?.visibility = View.GONE
                    } else {
                        view?.findViewById<RelativeLayout>(R.id.noDataLayout)?.visibility = View.VISIBLE

                    }
                    // Turns off load-more on the last page, for example pageIndex 3 with pages 3.
                    // If pages is null it counts as 0, so load-more is turned off even on page 1.
                    if (pageIndex >= (pageBean?.pages ?: 0)) {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(false)
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(true)
                    }
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<OrderListBean>>>>) {
                    // 处理请求失败的情况
                    if (pageIndex == 1) {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                        // For example, load-more raised pageIndex from 2 to 3 and the request
                        // failed. It goes back to 2, so the next load-more asks for page 3 again.
                        pageIndex--
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }

            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to page 1 makes loadOrders clear the list and finish the refresh.
        pageIndex = 1
        loadOrders()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request, which is why onError rolls it back on failure.
        pageIndex++
        loadOrders()
    }
}
