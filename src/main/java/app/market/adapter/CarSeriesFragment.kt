/*
 * Shows a two-column grid of car models for one brand, loaded page by page from the store API,
 * with pull-to-refresh and load-more. The value passed to newInstance goes into the request path,
 * and carSeriesId, set through selectCarSeries, is sent as a filter parameter. onRefresh,
 * onLoadMore and selectCarSeries all adjust the shared page counter before they call loadCars. The
 * loadCars callback reads that counter to decide whether to replace or append to the cars list,
 * which the adapter holds by reference.
 */
package app.market.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseFragment
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.MarketModelBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_series_type.*

class CarSeriesFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    // Body of the latest response; its pages count decides whether more pages can be loaded.
    var listBean: ListBean<List<MarketModelBean>>? = null
    var adapter: MarketCarAdapter? = null
    // The list handed to MarketCarAdapter; it is changed in place, so the adapter sees new items
    // after notifyDataSetChanged.
    var cars: ArrayList<MarketModelBean> = ArrayList()
    var brandId: String? = null
    var carSeriesId: String? = null
    // 1-based page to request; page 1 means the list starts fresh.
    var page = 1

    // The given seriesId is stored as brandId and becomes the last path segment of the list
    // request.
    fun newInstance(seriesId: String?): CarSeriesFragment {
        var fragment = CarSeriesFragment()
        fragment.brandId = seriesId
        return fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        initRecyclerView()
        // The listeners and the adapter are set up before the first load, so the callback has a
        // list and an adapter to fill.
        loadCars()
    }

    fun initRefreshLayout() {
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
    }

    fun initRecyclerView() {
        adapter = MarketCarAdapter(mContext, cars)
        mRecyclerView.layoutManager = GridLayoutManager(mContext, 2)
        mRecyclerView.adapter = adapter
    }

    fun loadCars() {
        // brandId is appended to the path as it is, and each request asks for a fixed page size of
        // 10.
        val baseRequest = OkGoUtil.get("https://api.example/api/store/v1/store/carSource/carSource/carSeriesList/" + this.brandId)
        baseRequest.params("carSeriesId", carSeriesId)
        baseRequest.params("currentPage", this.page)
        baseRequest.params("pageSize", 10)

        baseRequest.execute(object : JsonCallback<BaseResponse<ListBean<List<MarketModelBean>>>>() {
             override fun onSuccess(response: Response<BaseResponse<ListBean<List<MarketModelBean>>>>) {

                listBean = response.body().data
                // On page 1 the old items are dropped before adding, so a refresh or a series
                // change replaces the list; later pages append.
                if (page != 1) {
                    mRefreshLayout?.finishLoadMore()
                } else {
                    cars.clear()
                    mRefreshLayout?.finishRefresh()
                }
                listBean?.records?.let { cars.addAll(it) }
                adapter?.notifyDataSetChanged()

                // Load-more stays on only while page is below the reported page count, and a
                // missing count is taken as 0. For example, page 3 of 3 turns it off, while page 2
                // of 3 keeps it on.
                if (page >= (listBean?.pages ?: 0)) {
                    mRefreshLayout?.setEnableLoadMore(false)
                } else {
                    mRefreshLayout?.setEnableLoadMore(true)
                }
            }

            override fun onError(response: Response<BaseResponse<ListBean<List<MarketModelBean>>>>) {
                 if (page == 1) {
                     mRefreshLayout?.finishRefresh()
                 } else {
                     // A failed later page rolls the counter back, so the next load-more asks for
                     // the same page again; a failed first page leaves page at 1.
                     page--
                     mRefreshLayout?.finishLoadMore()
                 }
                 ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadCars()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        loadCars();
    }

    // Resets to the first page so the filtered result replaces the current list instead of being
    // appended.
    fun selectCarSeries(carSeriesId: String) {
        this.carSeriesId = carSeriesId
        page = 1
        loadCars();
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_series_type, container, false)
    }

}
