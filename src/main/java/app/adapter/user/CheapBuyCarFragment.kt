/*
 * Shows a paged two-column grid of car sources for one price section, loading ten records per page
 * from a remote list endpoint. The section id comes in through newInstance and is read back from
 * the arguments bundle in onCreateView. onViewCreated then builds the grid, attaches the
 * pull-to-refresh and load-more listeners, and sends the first request. Refresh resets currentPage
 * to 1 and load-more increments it, and both call requestPrices. The request's callback replaces
 * or appends to the shared cars list, toggles the empty view, and enables load-more only while
 * pages remain.
 */
package app.adapter.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseFragment
import com.rendadex.zero.R
import com.rendadex.zero.entity.CheapBuyCarBean
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.list_fragment.*

class CheapBuyCarFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    private var sectionId: String? = null
    private var adapter: CheapBuyCarAdapter? = null
    // Holds the latest page response; its pages count decides whether load-more stays enabled.
    private var listData: ListBean<List<CheapBuyCarBean>>? = null
    // The adapter receives this list by reference, so the callback changes it in place and only
    // notifies the adapter.
    private val cars = ArrayList<CheapBuyCarBean>()
    // A 1-based page index, moved before each request and stepped back when a later page fails.
    private var currentPage = 1

    companion object {
        @JvmStatic
        fun newInstance(sectionId: String?): CheapBuyCarFragment {
            val fragment = CheapBuyCarFragment()
            fragment.sectionId = sectionId
            // Keeping the id in the arguments lets onCreateView recover it after the fragment is
            // recreated, when the field set above would be lost.
            fragment.arguments = Bundle().apply { putString("sectionId", sectionId) }
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and listeners must exist before the first request, because its callback
        // notifies the adapter and stops the refresh layout.
        setupRecyclerView()
        setRefreshListeners()
        requestPrices()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Replaces sectionId only when the bundle holds a non-null value.
        arguments?.getString("sectionId")?.let { sectionId = it }
        return inflater.inflate(R.layout.list_fragment, container, false)
    }

    private fun setupRecyclerView() {
        adapter = CheapBuyCarAdapter(mContext, cars)
        mRecyclerView.layoutManager = GridLayoutManager(mContext, 2)
        mRecyclerView.adapter = adapter
    }

    private fun setRefreshListeners() {
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Page 1 makes the success callback clear cars instead of appending to them.
        currentPage = 1
        requestPrices()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request, and onError steps it back so a retry asks for
        // the same page.
        currentPage += 1
        requestPrices()
    }

    //分页查询该价格区间的车源
    private fun requestPrices() {
        val url = "https://api.example/api/store/v1/store/carSource/priceSection/list/" + sectionId
        OkGoUtil.get(url)
            .params("currentPage", currentPage)
            .params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<CheapBuyCarBean>>>>() {
                override fun onError(response: Response<BaseResponse<ListBean<List<CheapBuyCarBean>>>>) {
                    // Page 1 means a refresh was running, so only that spinner stops and the page
                    // stays 1.
                    if (currentPage == 1) {
                        mRefreshLayout?.finishRefresh()
                    } else {
                        mRefreshLayout?.finishLoadMore()
                        currentPage -= 1
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<ListBean<List<CheapBuyCarBean>>>>) {
                    // data may be null, and then the records step below adds nothing.
                    listData = (response.body() as BaseResponse<ListBean<List<CheapBuyCarBean>>>).data
                    if (currentPage == 1) {
                        cars.clear()
                        mRefreshLayout?.finishRefresh()
                    } else {
                        mRefreshLayout?.finishLoadMore()
                    }
                    listData?.records?.let { cars.addAll(it) }
                    adapter?.notifyDataSetChanged()
                    // The empty view depends on the whole accumulated list, not just the latest
                    // page.
                    if (cars.size > 0) {
                        noDataLayout?.visibility = View.GONE
                    } else {
                        noDataLayout?.visibility = View.VISIBLE
                    }
                    // Example: with pages = 3, loading page 3 gives 3 >= 3 and disables load-more;
                    // a missing pages value counts as 0, which also disables it.
                    if (currentPage >= (listData?.pages ?: 0)) {
                        mRefreshLayout?.setEnableLoadMore(false)
                    } else {
                        mRefreshLayout?.setEnableLoadMore(true)
                    }
                }
            })
    }

}
