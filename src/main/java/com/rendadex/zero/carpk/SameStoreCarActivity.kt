/*
 * Requests from the server the stores that carry a given car model, shows them in a list, and lets
 * the user pick some to send back over EventBus. onCreate registers with EventBus, wires the
 * confirm button and builds the adapter over listData. Then initData reads the intent extras and
 * starts the request. The success callback appends the returned records to listData and notifies
 * the adapter. The confirm button collects the selected items, posts them in a MessageEvent and
 * closes the screen.
 */
package com.rendadex.zero.carpk

import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager

import app.dialog.ProgressDialogHelper
import app.ui.binding.ActivitySameStoreCarBinding
import com.rendadex.zero.utils.ViewClickUtils

import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.carpk.adapter.SameStoreCarAdapter
import com.rendadex.zero.carpk.bean.SameStoreCarBean
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar

import com.lzy.okgo.model.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SameStoreCarActivity : BaseAppCompatActivity() {
    private lateinit var binding :ActivitySameStoreCarBinding
    private var adapter: SameStoreCarAdapter? = null
    private var listData: ArrayList<SameStoreCarBean> = ArrayList()
    private var modelId: String = ""//车型id
    private var productIdList:List<String>?= null//配置id
    private var storeIds:String? = ""//门店id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration needs a @Subscribe method, which onEnvent supplies; unregistering happens
        // in onDestroy.
        EventBus.getDefault().register(this)
        binding = ActivitySameStoreCarBinding.bind(LayoutInflater.from(this).inflate(R.layout.activity_same_store_car, null))
        setContentView(binding.root)
        initView()
        // The adapter must exist before initData starts the request; otherwise the success
        // callback skips its notify and the list would not redraw.
        initRecyclerView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEnvent(msg: String) {

    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("同车型门店")
    }


    private fun getListData(modelId: String) {
        // The progress shown here is hidden in onFinish, which runs after either success or error.
        ProgressDialogHelper.showProgress()
        val request = OkGoUtil.get("https://api.example/api/store/v1/store/get/modelStorePage")
        request.params("modelIdList", modelId)
        // This sends the trimmed ids from initData, so storeIds has to be assigned before
        // getListData is called.
        request.params("productIdList", storeIds)
        request.execute(object : JsonCallback<BaseResponse<ListBean<List<SameStoreCarBean>>>>() {
            override fun onError(response: Response<BaseResponse<ListBean<List<SameStoreCarBean>>>>) {
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onFinish() {
                super.onFinish()
                ProgressDialogHelper.hideProgress()
            }

            override fun onSuccess(response: Response<BaseResponse<ListBean<List<SameStoreCarBean>>>>) {
                val data: ListBean<List<SameStoreCarBean>>? = response.body().data
                // Null data or null records leave the list unchanged; any records are appended to
                // what listData already holds.
                if (data?.records != null) {
                    listData.addAll(data.records)
                    if (adapter != null) {
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    private fun initData(){
        // Both extras are required, and the non-null assertions throw if either one is missing.
        modelId = intent.getStringExtra("modelId")!!
        // drop the first character of the passed ids
        storeIds = intent.getStringExtra("ids")!!.removeRange(0,1).toString()
        getListData(modelId)
    }


    private fun initRecyclerView() {
        if (adapter == null) {
            binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
            adapter = SameStoreCarAdapter(listData, R.layout.item_same_store_car)
            binding.recyclerView.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    private fun initView(){
        ViewClickUtils.setOnClickListener(binding.sameStoreCarSelectCertain, listener = {
            var list: ArrayList<SameStoreCarBean> = ArrayList()
            adapter?.data?.let {
                for(i in it){
                    if (i.isSelect){
                        list.add(i)
                    }
                }
            }
            if (list.size > 0) {
                // The screen closes only after a non-empty selection has been posted, together
                // with its action string and the true flag.
                EventBus.getDefault().post(MessageEvent("com.car.pk_same_store_car", list, true))
                finish()
            } else {
                ToastUtils.showLong("选择车辆不能为空")
            }
        }, timeInterval = false)
    }
}
