/*
 * Shows a paged list of market activities for a province and city, ten per request, in a
 * RecyclerView inside a pull-to-refresh layout. The fragment is its own refresh and load-more
 * listener. Each gesture changes page and calls loadData, whose callback merges the results into
 * marketList, the list the adapter reads. Nothing is fetched when the view is created: the first
 * request comes from setRegion or a pull to refresh. The callback also switches an empty-state
 * view and a tips banner from the response.
 */
package app.market.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.entity.MarketBean
import com.rendadex.zero.entity.MarketTopBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class GroupBuyCarFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Latest response payload, replaced on each successful load and read for the page count and
     * the region flag.
     */
    private var topBean: MarketTopBean<List<MarketBean>>? = null
    private var adapter: MarketAdapter? = null
    /**
     * Shared with MarketAdapter by reference, so it is changed in place and the adapter is
     * notified rather than replaced.
     */
    private val marketList: ArrayList<MarketBean> = ArrayList()

    /**
     * One-based page index sent as "current": 1 means the results replace the list, higher values
     * append to it.
     */
    private var page: Int = 1
    private var province: String? = ""
    private var city: String? = ""

    private fun initRefreshLayout() {
        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnRefreshListener(this)
        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setOnLoadMoreListener(this)
    }

    private fun initRecyclerView() {
        // The view is fetched with requireView, so this must only run once the view exists, as it
        // does from onViewCreated.
        adapter = MarketAdapter(mContext, marketList)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    private fun loadData() {
        OkGoUtil.get("https://api.example/api/store/v1/store/activity/app/market/activity")
            .params("province", province)
            .params("city", city)
            .params("current", page)
            .params("size", 10)
            .execute(object : JsonCallback<BaseResponse<MarketTopBean<List<MarketBean>>>>() {
                override fun onSuccess(response: Response<BaseResponse<MarketTopBean<List<MarketBean>>>>) {
                    topBean = (response.body() as BaseResponse<MarketTopBean<List<MarketBean>>>).data
                    // The first page clears the old items before adding, so a refresh or region
                    // change does not keep rows from the earlier query.
                    if (page == 1) {
                        marketList.clear()
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                    }
                    topBean = (response.body() as BaseResponse<MarketTopBean<List<MarketBean>>>).data
                    if (topBean?.page?.records != null) {
                        val list: List<MarketBean> = topBean?.page?.records!!
                        marketList.addAll(list)
                    }
                    adapter?.notifyDataSetChanged()
                    view?.findViewById<RelativeLayout>(R.id.noDataLayout)?.visibility = if (marketList.size > 0) View.GONE else View.VISIBLE
                    // Load more stays on only while the current page is below the server's page
                    // count: page 2 of 3 turns it on, while page 3 of 3 or a missing count turns
                    // it off.
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(topBean?.page?.pages?.let { page < it } ?: false)

                    // The tips banner is hidden only when the payload exists and its currentRegion
                    // is true; a null payload shows it.
                    if (topBean!=null&&topBean!!.currentRegion) {
                        view?.findViewById<LinearLayout>(R.id.tipsLayout)?.visibility = View.GONE
                    } else {
                        view?.findViewById<LinearLayout>(R.id.tipsLayout)?.visibility = View.VISIBLE
                    }
                }

                override fun onError(response: Response<BaseResponse<MarketTopBean<List<MarketBean>>>>) {
                    if (page == 1) {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishRefresh()
                    } else {
                        // Stepping back undoes the increment from onLoadMore, so if page 3 fails
                        // the next load more asks for page 3 again.
                        page--
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * Resets to the first page so that the new region's results replace the list rather than
     * append to it.
     */
    fun setRegion(province: String?, city: String?) {
        this.province = province
        this.city = city
        page = 1
        loadData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_market, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        initRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadData()
    }

}
