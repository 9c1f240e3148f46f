/*
 * Shows a detail list for a car: a header row built from the first card of an IxlelixQABean passed
 * in the intent, followed by rows fetched from the server. onCreate reads the bean, attaches
 * CarParamAdapter to items, then requests the comment. The car-source list is requested only from
 * the comment's success callback, so the header always sits at index 0 ahead of the fetched rows.
 * On comment failure the header is still added, but the second request is never made.
 */
package com.rendadex.zero.business.ixlelix.qa

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.IxlelixQABean
import com.rendadex.zero.entity.RecommendCarParamDetailBean
import com.rendadex.zero.entity.RecommendCarParamDetailHeadBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import app.qa.adapter.CarParamAdapter
import com.lzy.okgo.model.Response

class RecommendCarParamDetailActivity : BaseAppCompatActivity() {

    /**
     * lateinit: initData must assign it before loadHeadComment or any callback reads it, or access
     * throws.
     */
    private lateinit var bean: IxlelixQABean
    private var headerBean:RecommendCarParamDetailBean? = null
    private var adapter: CarParamAdapter? = null
    private val items = ArrayList<RecommendCarParamDetailBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_car_param_detail)
        initData()
        setupRecyclerView()
        loadHeadComment()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
    }

    private fun initData() {
        // The cast throws if the "bean" extra is missing or has another type, ending onCreate
        // before the list is set up.
        bean = intent.getSerializableExtra("bean") as IxlelixQABean
    }

    private fun setupRecyclerView() {
        adapter = CarParamAdapter(mContext, items)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = MyLinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    private fun loadHeadComment() {
        OkGoUtil.get("https://app-api.example/api/car/v1/model/comment").apply {
            // first() throws NoSuchElementException when cards is empty; the callbacks and
            // loadCarSourceList make the same call.
            params("zjId", bean.cards.first().id)
            execute(object : JsonCallback<BaseResponse<RecommendCarParamDetailHeadBean>>() {
                override fun onSuccess(response: Response<BaseResponse<RecommendCarParamDetailHeadBean>>) {
                    // data may be null; the header row is then still built, with headMsg left
                    // unset.
                    val data = response.body().data
                    headerBean = RecommendCarParamDetailBean()
                    headerBean?.head = bean.cards.first()
                    // Type 1 is set only on this header row; rows added from the car-source
                    // response keep whatever type they arrive with.
                    headerBean?.type = 1
                    if (data != null) {
                        headerBean?.headMsg = data.comment
                    }
                    headerBean?.let { items.add(it) }
                    adapter?.notifyDataSetChanged()
                    // Called here so the car-source rows are appended after the header rather than
                    // racing it.
                    loadCarSourceList()
                }

                override fun onError(response: Response<BaseResponse<RecommendCarParamDetailHeadBean>>) {
                    // The header card is still shown, just without the comment text
                    headerBean = RecommendCarParamDetailBean()
                    headerBean?.head = bean.cards.first()
                    headerBean?.type = 1
                    headerBean?.let { items.add(it) }
                    adapter?.notifyDataSetChanged()
                    // This path never calls loadCarSourceList, so the list holds only the header.
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
        }
    }

    private fun loadCarSourceList() {
        // The card id is appended as a path segment here, unlike the comment request, which sends
        // it as the zjId parameter.
        OkGoUtil.get("https://app-api.example/api/store/v1/store/carSource/listByZjId/" + bean.cards.first().id).apply {
            execute(object : JsonCallback<BaseResponse<List<RecommendCarParamDetailBean>>>() {
                override fun onSuccess(response: Response<BaseResponse<List<RecommendCarParamDetailBean>>>) {
                    val data:List<RecommendCarParamDetailBean>? = response.body().data
                    // A null or empty list leaves items unchanged, but the adapter is still
                    // notified.
                    if (data != null
                        && data.isNotEmpty()) {
                        items.addAll(data)
                    }
                    adapter?.notifyDataSetChanged()
                }

                override fun onError(response: Response<BaseResponse<List<RecommendCarParamDetailBean>>>) {
                    // Nothing is added on failure, so items keeps just the header row.
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
        }
    }

}
