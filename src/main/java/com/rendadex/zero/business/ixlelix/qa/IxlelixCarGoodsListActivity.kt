/*
 * Shows a series' own entry followed by its sales-history models in one list. onCreate reads the
 * series id from the "id" intent extra, binds goodsList to the adapter and then fetches the series
 * detail. When that succeeds, the detail is stored in selectedBean and loadSellInfo(0) loads the
 * models for the first year. Picking another year in the dialog records it on selectedBean and
 * reloads for that index. The adapter holds the same goodsList instance, so the list is changed in
 * place and the adapter notified rather than the list being replaced.
 */
package com.rendadex.zero.business.ixlelix.qa

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.qa.adapter.CarGoodsListAdapter
import app.qa.adapter.CarGoodsListAdapter.OnCarGoodsClickListener
import app.dialog.CarYearPickerDialog
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.CarGoodsListBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.lzy.okgo.model.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class IxlelixCarGoodsListActivity : BaseAppCompatActivity(), OnCarGoodsClickListener {

    private val goodsList = ArrayList<CarGoodsListBean>()
    private var adapter: CarGoodsListAdapter? = null
    /**
     * Series detail from the first request. Its years feed both the year picker and the sell-info
     * request body, and it is shown as the first row with type set to 1.
     */
    private var selectedBean: CarGoodsListBean? = null
    private var seriesId: String? = null

    fun initData() {
        seriesId = intent.getStringExtra("id")
    }

    fun initUI() {
        adapter = CarGoodsListAdapter(mContext, goodsList, this)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131493020)
        // initData must run before loadSeriesDetail because the request URL ends with seriesId.
        // initUI must run first too, because the callbacks notify the adapter.
        initData()
        initUI()
        loadSeriesDetail()
    }

    /**
     * 系列详情
     */
    private fun loadSeriesDetail() {
        OkGoUtil.get(
            "https://app.example/api/store/v1/store/carSource/series/" + seriesId
        ).execute(object : JsonCallback<BaseResponse<CarGoodsListBean?>>() {
            override fun onSuccess(response: Response<BaseResponse<CarGoodsListBean?>>) {
                selectedBean = response.body().data
                // Starts with the first year (index 0). loadSellInfo sends nothing if the detail
                // has no years.
                loadSellInfo(0)
            }

            override fun onError(response: Response<BaseResponse<CarGoodsListBean?>>) {
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    /**
     * 销售历史款型
     *
     * @param position
     */
    private fun loadSellInfo(position: Int) {
        // With no detail, null years or an empty years list, no request is made and the list stays
        // as it was. Otherwise position is used directly as an index into years.
        if (selectedBean == null || selectedBean?.years == null || selectedBean?.years?.isEmpty() == true) {
            return
        }
        val jsonObject = JSONObject()
        try {
            // The body is an object with one key, zjModelIdList, holding the chosen year's
            // zjModelIds. A JSONException here is only logged, and the POST below still goes out
            // with whatever the object holds.
            jsonObject.put("zjModelIdList", JSONArray(selectedBean?.years?.get(position)?.zjModelIds))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        OkGoUtil.post("https://app.example/api/store/v1/store/carSource/sellInfo")
            .upJson(jsonObject)
            .execute(object : JsonCallback<BaseResponse<List<CarGoodsListBean>?>>() {
                override fun onSuccess(response: Response<BaseResponse<List<CarGoodsListBean>?>>) {
                    // Rebuilds the list: the series entry first with type 1, then the returned
                    // models. For example, a detail plus 3 returned models gives 4 rows with the
                    // series at position 0.
                    goodsList.clear()
                    if (selectedBean != null) {
                        selectedBean!!.type = 1
                        goodsList.add(selectedBean!!)
                    }
                    response.body().data?.let { goodsList.addAll(it) }
                    adapter?.notifyDataSetChanged()
                }

                override fun onError(response: Response<BaseResponse<List<CarGoodsListBean>?>>) {
                    // On failure the list is not cleared. The series entry is appended and the
                    // adapter refreshed before the error message is handled.
                    if (selectedBean != null) {
                        selectedBean!!.type = 1
                        goodsList.add(selectedBean!!)
                    }
                    adapter?.notifyDataSetChanged()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    override fun onScreenClick() {
        // 年款
        CarYearPickerDialog(mContext, selectedBean?.years) { position -> // 选中
            selectedBean?.selectCarYears = selectedBean?.years?.get(position)?.year
            loadSellInfo(position)
        }.show()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("芊姬")
    }
}
