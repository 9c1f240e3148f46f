/*
 * Lists the models of the series carried in the selectCar extra, leaving out any whose ids appear
 * in the comma-separated ids extra. Tapping a model copies its fields into selectCar through
 * onModelSelected. The OK button then posts that bean on the default EventBus under the tag
 * com.select_car_model and finishes, and the brand and series pages subscribed to that tag close
 * as well. initData has to run before loadModels, since the request reads seriesId and the filter
 * reads selectedIds.
 */
package com.rendadex.zero.business.selectCar

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.carselect.adapter.CarModelAdapter
import app.dialog.ProgressDialogHelper
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.selectCar.CarModelBean
import com.rendadex.zero.entity.selectCar.SelectCarBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import kotlinx.android.synthetic.main.activity_select_car_model.*
import org.greenrobot.eventbus.EventBus

class SelectCarModelActivity : BaseAppCompatActivity(), CarModelAdapter.ModelSelectListener {
    private var selectCar: SelectCarBean? = null
    /**
     * This stays -1 when the intent carries no position. Only a real value is copied onto the
     * posted event as removePosition.
     */
    private var selectedPosition = -1
    private var selectedIds: String = ""
    private var adapter: CarModelAdapter? = null
    private var models = ArrayList<CarModelBean>()
    override fun onModelSelected(position: Int) {
        // Overwrites the model, price and series fields of the bean from the tapped row. With no
        // bean from the intent, the ?. calls skip every assignment.
        selectCar?.modelId = models.get(position).id
        selectCar?.modelName = models.get(position).name
        selectCar?.price = models.get(position).price
        selectCar?.series = models.get(position).series
        selectCar?.seriesId = models.get(position).seriesId
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.backLayout -> finish()
            R.id.okTv -> {
                // TextUtils.isEmpty treats null as empty, so OK is refused with a toast until a
                // model has filled modelName.
                if (TextUtils.isEmpty(selectCar?.modelName)) {
                    ToastUtils.showLong("请选择车型")
                    return
                }
                val messageEvent = selectCar?.let {
                    MessageEvent("com.select_car_model", it).apply {
                        if (selectedPosition != -1) {
                            removePosition = selectedPosition
                        }
                    }
                }
                EventBus.getDefault().post(messageEvent)
                finish()
            }
            else -> {}
        }
    }

    fun initData() {
        selectCar = getIntent().getSerializableExtra("selectCar") as SelectCarBean?
        selectedIds = getIntent().getStringExtra("ids") ?: ""
        selectedPosition = getIntent().getIntExtra("position", -1)
    }

    fun initListener() {
        setOnClickListener(backLayout)
        setOnClickListener(okTv)
    }

    fun loadModels() {
        ProgressDialogHelper.showProgress()
        OkGoUtil.get("https://app.example/api/car/v1/model")
            .params("seriesId", selectCar?.seriesId).execute(object : JsonCallback<BaseResponse<List<CarModelBean>>>() {
                override fun onError(response: com.lzy.okgo.model.Response<BaseResponse<List<CarModelBean>>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun  onSuccess(response: com.lzy.okgo.model.Response<BaseResponse<List<CarModelBean>>>) {
                    ProgressDialogHelper.hideProgress()
                    val list = response.body().data
                    if (list != null) {
                        // The list is emptied first so that a repeated load replaces the rows
                        // instead of adding to them.
                        models!!.clear()
                        // Splitting turns an extra such as 12,30 into 12 and 30. An empty extra
                        // yields a single empty string, so no model with a real id is removed.
                        val ids = selectedIds.split(",")
                        for (m in list) { //去除已选车型
                            if (!ids.contains(m.id)) {
                                models!!.add(m)
                            }
                        }
                        adapter!!.notifyDataSetChanged()
                    }
                }
            })
    }

    fun initRecyclerView() {
        val type = getIntent().getIntExtra("type", 0)
        // The adapter gets this activity as its listener, which is how a tap reaches
        // onModelSelected.
        adapter = CarModelAdapter(mContext, type, models!!, this)
        mRecyclerView.setLayoutManager(MyLinearLayoutManager(mContext))
        mRecyclerView.setAdapter(adapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_car_model)
        toolbar.visibility = View.GONE
        initData()
        initListener()
        initRecyclerView()
        loadModels()
    }
}
