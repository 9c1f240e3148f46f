/*
 * Lists one store's activities. onCreate reads storeId from the intent, binds an adapter to the
 * events list, then requests the activities. On success, any returned items are appended to that
 * same list and the adapter is refreshed. On error, a message is shown through ErrorBackUtil.
 */
package com.rendadex.zero.business.market

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.StoreEventBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_more_event.*
import app.dialog.ProgressDialogHelper
import app.market.adapter.StoreEventAdapter

class MoreEventActivity : BaseAppCompatActivity() {

    /**
     * The adapter holds this same list, so appending here and then notifying is enough to redraw
     * the rows.
     */
    private var events = arrayListOf<StoreEventBean>()
    private var adapter: StoreEventAdapter? = null
    private var storeId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_event)
        initData()
        // The adapter must exist before loadEvents, because the callback notifies it.
        setupRecyclerView()
        loadEvents()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("更多活动")
    }

    private fun initData() {
        storeId = intent.getStringExtra("storeId")
    }

    private fun setupRecyclerView() {
        adapter = StoreEventAdapter(mContext, events)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
    }

    private fun loadEvents() {
        // The request sends storeId and a count of -1.
        OkGoUtil.get("https://store-api.example/api/store/v1/store/activity/app/market/start/activity")
            .params("storeId", storeId)
            .params("count", -1)
            .execute(object : JsonCallback<BaseResponse<List<StoreEventBean>>>() {
                override fun onSuccess(response: Response<BaseResponse<List<StoreEventBean>>>) {
                    val list = response.body().data
                    // A null or empty result leaves events unchanged, but the adapter is still
                    // notified.
                    if (list.isNullOrEmpty().not()) {
                        events.addAll(list!!)
                    }
                    adapter?.notifyDataSetChanged()
                }

                override fun onError(response: Response<BaseResponse<List<StoreEventBean>>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }
}
