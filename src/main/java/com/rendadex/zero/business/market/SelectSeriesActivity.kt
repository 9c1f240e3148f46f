/*
 * Lists the car series for a brand and store and returns the user's choice through EventBus.
 * onCreate reads brandId and storeId from the intent, wires the "all series" button, binds the
 * adapter to seriesList and then requests the series with both ids as query parameters. A row tap
 * posts that row's id and name, while the all-series button posts an empty seriesId; both use
 * "com.select_series" and finish.
 */
package com.rendadex.zero.business.market

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.ResultSeriesBean
import com.rendadex.zero.entity.SelectSeriesBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import com.lzy.okgo.model.Response
import app.dialog.ProgressDialogHelper
import app.market.adapter.SeriesAdapter
import org.greenrobot.eventbus.EventBus
import kotlinx.android.synthetic.main.activity_select_series.*

class SelectSeriesActivity : BaseAppCompatActivity(), SeriesAdapter.OnSeriesClickListener {
    private var adapter: SeriesAdapter? = null
    // brandId and storeId stay null when the extras are missing and are sent to the request as
    // they are.
    private var brandId: String? = null
    private var storeId: String? = null
    // Shared with SeriesAdapter, so it is refilled in place.
    private val seriesList: ArrayList<SelectSeriesBean> = ArrayList<SelectSeriesBean>()

    // position indexes seriesList, the list the adapter shows.
    override fun onSeriesSelected(position: Int) {
        val bean: ResultSeriesBean = ResultSeriesBean()
        bean.brandId = brandId
        bean.seriesId = seriesList[position].id
        bean.seriesName = seriesList[position].name
        EventBus.getDefault().post(MessageEvent("com.select_series", bean))
        finish()
    }

    private fun initData() {

        brandId = getIntent().getStringExtra("brandId")
        storeId = getIntent().getStringExtra("storeId")
    }

    private fun initListener() {
        setOnClickListener(selectAllSeriesTv)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_series)
        // Must run before loadSeriesList, which sends these ids.
        initData()
        initListener()
        // The adapter has to exist before the response arrives, since onSuccess calls it with !!.
        initRecyclerView()
        loadSeriesList()
    }

    private fun initRecyclerView() {
        adapter = SeriesAdapter(mContext, seriesList, this)
        mRecyclerView!!.setLayoutManager(MyLinearLayoutManager(mContext))
        mRecyclerView!!.setAdapter(adapter)
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("选择车系")
    }

    private fun loadSeriesList() {
        ProgressDialogHelper.showProgress()
        OkGoUtil.get("https://api.shop.example/api/store/v1/store/carSource/store/seriesList") // 加载车系列表
            .params("brandId", brandId)
            .params("storeId", storeId)
            .execute(object : JsonCallback<BaseResponse<List<SelectSeriesBean>>>() {
                override fun onSuccess(t: Response<BaseResponse<List<SelectSeriesBean>>>) {
                    ProgressDialogHelper.hideProgress()
                    val response: BaseResponse<List<SelectSeriesBean>> =
                        t.body() as BaseResponse<List<SelectSeriesBean>>
                    val seriesBeans: List<SelectSeriesBean>? = response.data
                    // Cleared even when data is null or empty, so such a response leaves an empty
                    // list.
                    seriesList.clear()
                    seriesBeans?.let {
                        if (!it.isEmpty()) {
                            seriesList.addAll(it)
                        }
                    }
                    adapter!!.notifyDataSetChanged()
                }

                override fun onError(response: Response<BaseResponse<List<SelectSeriesBean>>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.selectAllSeriesTv -> {
                val vehicleBean: ResultSeriesBean = ResultSeriesBean()
                vehicleBean.brandId = brandId
                // An empty seriesId together with the label text marks the all-series choice.
                vehicleBean.seriesId = ""
                vehicleBean.seriesName = "全部车系"
                EventBus.getDefault().post(MessageEvent("com.select_series", vehicleBean))
                finish()
            }
        }
    }
}
