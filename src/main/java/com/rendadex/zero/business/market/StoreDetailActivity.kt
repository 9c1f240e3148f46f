/*
 * Shows one store's detail screen as a two-column grid. Loading runs as a chain: the store record
 * is fetched first, then its activity, whose fields are merged into that record to form a
 * full-width header row, and then the store's car sources are paged in beneath it. Pull-to-refresh
 * restarts the chain from page 1, and load-more fetches the next car page. A "com.select_series"
 * EventBus message keeps only the header, then reloads cars filtered by brand and series.
 * storeList is the one list shared by the adapter, the span lookup and all three loaders.
 */
package com.rendadex.zero.business.market

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.GridLayoutManager
import app.dialog.ProgressDialogHelper
import app.market.adapter.StoreDetailAdapter
import com.blankj.utilcode.util.LogUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.StoreDetailBean
import com.rendadex.zero.entity.StoreEventBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_store_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StoreDetailActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {

    private var layoutManager: GridLayoutManager? = null
    private var adapter: StoreDetailAdapter? = null
    private var storeDetail: StoreDetailBean? = null
    /**
     * Rows with type 1 are the store header and take a full row; every other row is a car-source
     * item appended one page at a time.
     */
    private val storeList = java.util.ArrayList<StoreDetailBean>()

    //品牌id
    private var brandId: String? = ""

    //店普id
    private var storeId: String? = ""

    //系列id
    private var seriesId: String? = ""

    //当前页
    private var currentPage = 1

    /**
     * This must run before initView, because the adapter is built from brandId. If the "brandId"
     * extra is absent, brandId is null and no adapter is created.
     */
    fun initData() {
        brandId = intent.getStringExtra("brandId")
        storeId = intent.getStringExtra("storeId")
        LogUtils.e(brandId)
        LogUtils.e(storeId)
    }

    fun initListener() {
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
        // Load-more starts off; loadCarList switches it on only when the server reports more pages
        // than the current one.
        mRefreshLayout?.setEnableLoadMore(false)
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("门店详情")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_detail)
        EventBus.getDefault().register(this)
        initData()
        initListener()
        initView()
        loadStoreDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request. If it fails, loadCarList's onError steps it
        // back, so the same page is asked for again.
        currentPage++
        loadCarList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if ("com.select_series" == event.message) {
            val resultSeriesBean = event.resultSeriesBean
            brandId = resultSeriesBean.brandId
            seriesId = resultSeriesBean.seriesId
            // The previous filter's car rows are dropped and only the type-1 header is kept. The
            // header is stamped with the chosen series name, and the new cars are appended after
            // it.
            val list = java.util.ArrayList<StoreDetailBean>()
            for (i in storeList) {
                if (i.type == 1) {
                    i.selectSeriesName = event.resultSeriesBean.seriesName
                    list.add(i)
                }
            }
            storeList.clear()
            storeList.addAll(list)
            adapter?.notifyDataSetChanged()
            // Restarting at page 1 makes loadCarList page the filtered list from the start and
            // close the refresh indicator.
            currentPage = 1
            loadCarList()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh rebuilds everything: loadStoreDetail, then loadActivityEvent (which clears the
        // list), then loadCarList for page 1.
        currentPage = 1
        loadStoreDetail()
    }

    /**
     * 门店车源
     */
    private fun loadCarList() {
        val request = OkGoUtil.get("https://api.example/api/store/v1/store/carSource/store/carFullList/" + storeId)
        // brandId and seriesId are empty until a series is picked, unless the launching intent
        // supplied brandId.
        request.params("brandId", brandId)
        request.params("seriesId", seriesId)
        request.params("currentPage", currentPage)
        request.params("pageSize", 10)
        request.execute(object : JsonCallback<BaseResponse<ListBean<List<StoreDetailBean>>>>() {
            override fun onSuccess(response: Response<BaseResponse<ListBean<List<StoreDetailBean>>>>) {
                ProgressDialogHelper.hideProgress()
                // currentPage decides which indicator to stop: page 1 came from a refresh or a
                // filter change, and any later page came from load-more.
                if (currentPage == 1) {
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                }
                val baseResponse = response.body() as BaseResponse<*>
                val listBean = baseResponse.data as ListBean<List<StoreDetailBean>>
                val list = listBean.records
                if (list!=null&&list.isNotEmpty()) {
                    // Rows are appended and never replaced here. The list was already cut back to
                    // the header by loadActivityEvent or onMessageEvent before page 1 is
                    // requested.
                    storeList.addAll(list)
                    adapter?.notifyDataSetChanged()
                }
                // For example, with pages = 3, loading page 2 leaves load-more on, and loading
                // page 3 turns it off. If pages is 0, page 1 also turns it off.
                if (currentPage >= listBean.pages) {
                    mRefreshLayout?.setEnableLoadMore(false)
                }else{
                    mRefreshLayout?.setEnableLoadMore(true)
                }
            }

            override fun onError(response: Response<BaseResponse<ListBean<List<StoreDetailBean>>>>) {
                if (currentPage == 1) {
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                    // This undoes the increment made in onLoadMore. A failed first page needs no
                    // rollback.
                    currentPage--
                }
                ProgressDialogHelper.hideProgress()
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * 门店活动
     */
    private fun loadActivityEvent() {
        val request = OkGoUtil.get("https://api.example/api/store/v1/store/activity/app/market/start/activity")
        request.params("storeId", storeId)
        // Only one activity is requested, and only the first returned item is used below.
        request.params("count", 1)
        request.execute(object : JsonCallback<BaseResponse<List<StoreEventBean>>>() {
            override fun onSuccess(response: Response<BaseResponse<List<StoreEventBean>>>) {
                val baseResponse = response.body() as BaseResponse<List<StoreEventBean>>
                val list = baseResponse.data
                // Clearing before the header is re-added stops a refresh from duplicating rows.
                // The car rows come back through the loadCarList call at the end.
                storeList.clear()
                if (list!=null&&list.isNotEmpty()){
                    // The fields of the first activity overwrite the matching fields on the store
                    // record, so the single header row shows the store together with its activity.
                    // With an empty or null list, the record is used unchanged.
                    storeDetail?.id = list[0].id
                    storeDetail?.activityType = list[0].activityType
                    storeDetail?.carId = list[0].carId
                    storeDetail?.carImage = list[0].carImage
                    storeDetail?.carType = list[0].carType
                    storeDetail?.deposit = list[0].deposit
                    storeDetail?.endTime = list[0].endTime
                    // guidePrice is turned into a string through a template, so its value is
                    // copied as text.
                    storeDetail?.guidePrice = "${list[0].guidePrice}"
                    storeDetail?.name = list[0].name
                    storeDetail?.price = list[0].price
                    storeDetail?.productId = list[0].productId
                    storeDetail?.startTime = list[0].startTime
                    storeDetail?.state = list[0].state
                }
                // The header is added only when the store request returned a record. Type 1 gives
                // it a full row in the grid.
                if (storeDetail != null) {
                    storeDetail?.type = 1
                    storeDetail?.let { storeList.add(it) }
                }
                adapter?.notifyDataSetChanged()
                // Cars are requested only after the activity succeeds, so the header is always the
                // first row ahead of any car rows.
                loadCarList()
            }

            override fun onError(response: Response<BaseResponse<List<StoreEventBean>>>) {
                if (currentPage == 1) {
                    mRefreshLayout?.finishRefresh()
                } else {
                    mRefreshLayout?.finishLoadMore()
                }
                ProgressDialogHelper.hideProgress()
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    private fun initView() {
        layoutManager = GridLayoutManager(mContext, 2)
        adapter = brandId?.let { StoreDetailAdapter(mContext, storeList, it) }
        mRecyclerView.layoutManager = layoutManager
        layoutManager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The grid has 2 columns, so the header spans both, while car rows take 1 each and
                // sit two per row.
                return if (storeList[position].type == 1) {
                    2
                } else {
                    1
                }
            }
        })
        mRecyclerView.adapter = adapter
    }

    /**
     * 门店详情
     */
    private fun loadStoreDetail() {
        OkGoUtil.get("https://api.example/api/store/v1/store/select/storeId/" + storeId)
                .execute(object : JsonCallback<BaseResponse<StoreDetailBean>>() {
                    override fun onSuccess(response: Response<BaseResponse<StoreDetailBean>>) {
                        // The record is kept so that loadActivityEvent can merge activity fields
                        // into it and insert it as the header.
                        storeDetail = response.body().data
                        loadActivityEvent()
                    }

                    override fun onError(response: Response<BaseResponse<StoreDetailBean>>) {
                        // A failure here ends the chain: neither the activity nor the cars are
                        // requested, and storeList keeps its earlier rows.
                        if (currentPage == 1) {
                            mRefreshLayout?.finishRefresh()
                        } else {
                            mRefreshLayout?.finishLoadMore()
                        }
                        ProgressDialogHelper.hideProgress()
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }
}
