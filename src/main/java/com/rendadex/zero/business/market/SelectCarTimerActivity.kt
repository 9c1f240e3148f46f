/*
 * Fetches the purchase-cycle options from the server, lists them with divider lines, and returns
 * the tapped option to the caller. onCreate sends the request before building the adapter, and the
 * adapter is built with the same timers list that the success callback fills. A failed request
 * only hides the progress dialog and shows a message. A click ends the screen with the clicked
 * CarTimerBean under result code 152.
 */
package com.rendadex.zero.business.market

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.recyclerview.widget.DividerItemDecoration

import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.CarTimerBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar

import com.lzy.okgo.model.Response

import app.market.adapter.TimerAdapter
import app.dialog.ProgressDialogHelper

class SelectCarTimerActivity : BaseAppCompatActivity() {
    private var adapter: TimerAdapter? = null
    /**
     * Filled only in onSuccess; finishWithTimer uses the clicked position as an index into this
     * list.
     */
    private val timers = mutableListOf<CarTimerBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492963)
        loadTimers()
        initAdapter()
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("请选择购车周期")
        super.setCustomToolbar(toolBar, actionBar)
    }

    fun initAdapter() {
        val linearLayoutManager = LinearLayoutManager(mContext);
        findViewById<RecyclerView>(R.id.rv_timers_data)?.run {
            layoutManager = linearLayoutManager
            adapter = TimerAdapter(mContext, timers, object : TimerAdapter.OnTimerClickListener {
                override fun onItemClick(itemView: View, position: Int) {
                    finishWithTimer(position)
                }
            }).also {
                this@SelectCarTimerActivity.adapter = it
            }
            addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        }
    }

    private fun loadTimers() {
        requestTimers()
    }

    private fun requestTimers() {
        ProgressDialogHelper.showProgress()
        val request = OkGoUtil.get("https://api.example/api/agent/v1/agent/buyerEntrust/type/CAR_CYCLE")
        request.execute(object : JsonCallback<BaseResponse<List<CarTimerBean>>>() {
            override fun onError(response: Response<BaseResponse<List<CarTimerBean>>?>) {
                ProgressDialogHelper.hideProgress()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<List<CarTimerBean>>>) {
                ProgressDialogHelper.hideProgress()
                // A response without data leaves the list unchanged; otherwise clear and addAll
                // replace it, and the safe call skips the refresh only when the adapter does not
                // exist yet.
                response.body()?.data?.let {
                    timers.clear()
                    timers.addAll(it)
                    adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    private fun finishWithTimer(timerId: Int) {
        setResult(152, Intent(mContext, ReleaseWantBuyCarActivity::class.java).apply {
            // timerId holds the clicked adapter position, not an id; the bean goes in under the
            // key result, so putExtra needs CarTimerBean to be Serializable or Parcelable.
            putExtra("result", timers[timerId])
        })
        finish()
    }
}
