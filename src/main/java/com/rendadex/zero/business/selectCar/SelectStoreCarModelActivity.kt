/*
 * Lets the user pick one car model from a list of same-store models and sends the choice back
 * through EventBus. onCreate reads the SelectCarBean, product ids and position from the intent,
 * wires the back and confirm clicks, binds the adapter to the shared sameStoreCars list and then
 * fetches the models. Tapping an item copies that model's fields into the SelectCarBean in place.
 * The confirm button posts that bean as a "com.select_car_model" event and closes the screen.
 */
package com.rendadex.zero.business.selectCar

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.carselect.adapter.StoreCarModelAdapter
import app.dialog.ProgressDialogHelper
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.carpk.bean.SameStoreCarBean
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.entity.selectCar.SelectCarBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus
import kotlinx.android.synthetic.main.activity_select_model.*

@SuppressLint("NotifyDataSetChanged")
class SelectStoreCarModelActivity: BaseAppCompatActivity(), StoreCarModelAdapter.OnItemClickListener {

    // The adapter is given this same list instance, so the list is refilled in place rather than
    // replaced.
    var sameStoreCars = ArrayList<SameStoreCarBean>()
    var adapter: StoreCarModelAdapter? = null

    // Read from the intent and changed in place by onModelSelected; this same object is what the
    // confirm button posts.
    var selectCar: SelectCarBean? = null
    var ids: String? = ""
    // -1 means no position was passed; only other values are copied to removePosition on the
    // event.
    var position = -1

    /**
     * item点击
     */
    override fun onModelSelected(index: Int) {
        // index is a position in sameStoreCars, so it only matches what the adapter shows while
        // the list is unchanged. When selectCar is null, nothing is set.
        selectCar?.modelId = sameStoreCars[index].modelId
        selectCar?.modelName = sameStoreCars[index].modelName
        // guidePrice and storePrice must be non-null, or the !! throws; each is converted through
        // Double to Float.
        selectCar?.price = sameStoreCars[index].guidePrice!!.toDouble().toFloat()
        selectCar?.storePrice = sameStoreCars[index].storePrice!!.toDouble().toFloat()
        selectCar?.img = sameStoreCars[index].img
        selectCar?.storeId = sameStoreCars[index].storeId
        selectCar?.productId = sameStoreCars[index].productId
        selectCar?.seriesId = sameStoreCars[index].seriesId
        selectCar?.brandId = sameStoreCars[index].brandId
    }

    /**
     * 初始化赋值
     */
    private fun initData() {
        // ids loses its first character below, e.g. ",5,9" becomes "5,9". A null ids stays null,
        // but an empty string makes removeRange throw.
        selectCar = intent.getSerializableExtra("selectCar") as SelectCarBean?
        ids = intent.getStringExtra("ids")
        position = intent.getIntExtra("position", -1)

        // 去掉第一个字符
        ids = ids?.removeRange(0, 1)
    }

    private fun initListener() {
        setOnClickListener(backLayout)
        setOnClickListener(okTv)
    }

    private fun requestStoreModels() {
        // Both onError and onSuccess hide the dialog, so it closes whichever way the request
        // finishes.
        ProgressDialogHelper.showProgress()
        // brandId and seriesId come from selectCar and productIdList from the trimmed ids, so
        // initData must run before this.
        OkGoUtil.get("https://api.service.example/api/store/v1/store/get/replace/modelStorePage")
            .params("brandId", selectCar?.brandId)
            .params("productIdList", ids)
            .params("seriesId", selectCar?.seriesId)
            .execute((object : JsonCallback<BaseResponse<ListBean<List<SameStoreCarBean>>>>() {
                override fun onError(response: Response<BaseResponse<ListBean<List<SameStoreCarBean>>>>?) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<ListBean<List<SameStoreCarBean>>>>?) {
                    ProgressDialogHelper.hideProgress()
                    val data = response?.body()?.data
                    // When records is null, the previous list and display are kept.
                    if(data?.records != null) {
                        sameStoreCars.clear()
                        sameStoreCars.addAll(data.records!!)
                        adapter?.notifyDataSetChanged()
                    }
                }
            }))
    }

    private fun setupRecyclerView() {
        // type defaults to 0 when absent and is only passed on to the adapter.
        val selectType = intent.getIntExtra("type", 0)
        adapter = StoreCarModelAdapter(mContext, selectType, sameStoreCars, this)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.backLayout ->{
                finish()
            }
            R.id.okTv ->{
                // isEmpty is also true when selectCar is null, so the toast shows then as well and
                // nothing is posted.
                if(TextUtils.isEmpty(selectCar?.modelName)) {
                    ToastUtils.showLong("请选择车型")
                    return
                }
                val messageEvent = MessageEvent("com.select_car_model", selectCar ?: return)
                if(position != -1) {
                    messageEvent?.removePosition = position
                }
                EventBus.getDefault().post(messageEvent)
                finish()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_model)
        toolbar.visibility = View.GONE

        // initData must come before the request because the query reads selectCar and ids.
        // setupRecyclerView must also come first so onSuccess has an adapter to notify.
        initData()
        initListener()
        setupRecyclerView()
        requestStoreModels()
    }

}
