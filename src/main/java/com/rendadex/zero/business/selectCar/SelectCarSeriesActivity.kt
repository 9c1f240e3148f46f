/*
 * Lists the series of the brand passed in the brandId extra. When one is tapped, it opens the
 * model page with a SelectCarBean holding the brand and series ids and names. The type and ids
 * extras are handed on unchanged, so the model page filters and displays the same way this one was
 * asked to. This page stays open beneath the model page and finishes only when the EventBus event
 * com.select_car_model arrives.
 */
package com.rendadex.zero.business.selectCar

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.carselect.adapter.CarSeriesAdapter
import app.dialog.ProgressDialogHelper
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.selectCar.CarSeriesBean
import com.rendadex.zero.entity.selectCar.SelectCarBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import kotlinx.android.synthetic.main.activity_select_car_series.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectCarSeriesActivity : BaseAppCompatActivity(), CarSeriesAdapter.SeriesSelectListener {
    private var adapter: CarSeriesAdapter? = null
    private var brandId: String? = null
    private var brandName: String? = null
    private val series = ArrayList<CarSeriesBean>()
    override fun onSeriesSelected(position: Int) {
        // The model page reads seriesId from this bean for its request, then fills the model
        // fields into it before posting it back.
        val selectCar = SelectCarBean(brandId, brandName, series[position].id, series[position].name)
        val intent = Intent(mContext, SelectCarModelActivity::class.java)
        intent.putExtra("selectCar", selectCar)
        intent.putExtra("type", getIntent().getIntExtra("type", 0))
        intent.putExtra("ids", getIntent().getStringExtra("ids"))
        mContext.startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.backLayout -> finish()
            else -> {}
        }
    }

    fun initData() {
        brandId = getIntent().getStringExtra("brandId")
        brandName = getIntent().getStringExtra("brandName")
    }

    fun initListener() {
        setOnClickListener(backLayout)
    }

    fun loadSeries() {
        ProgressDialogHelper.showProgress()
        // The brand id is appended to the request path, so initData must run before this.
        OkGoUtil.get("https://app.example/api/car/v1/series/listByBrandId/" + brandId)
            .execute(object : JsonCallback<BaseResponse<List<CarSeriesBean>>>() {
                override fun onError(response: com.lzy.okgo.model.Response<BaseResponse<List<CarSeriesBean>>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun  onSuccess(response: com.lzy.okgo.model.Response<BaseResponse<List<CarSeriesBean>>>) {
                    ProgressDialogHelper.hideProgress()
                    val list = response.body().data
                    if (list != null) {
                        // The whole list is replaced on success. A null data field leaves the
                        // previous rows as they were.
                        series.clear()
                        series.addAll(list)
                        adapter!!.notifyDataSetChanged()
                    }
                }
            })
    }

    fun initRecyclerView() {
        val type = getIntent().getIntExtra("type", 0)
        adapter = CarSeriesAdapter(mContext, type, series, this)
        mRecyclerView.setLayoutManager(MyLinearLayoutManager(mContext))
        mRecyclerView.setAdapter(adapter)
    }

    fun initTitle() {
        titleTv.text = "选择车系"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_car_series)
        // Registered before the list loads and unregistered in onDestroy, pairing with the
        // subscriber below.
        EventBus.getDefault().register(this)
        toolbar.visibility = View.GONE
        initTitle()
        initData()
        initListener()
        initRecyclerView()
        loadSeries()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if ("com.select_car_model" == event.message) {
            finish()
        }
    }
}
