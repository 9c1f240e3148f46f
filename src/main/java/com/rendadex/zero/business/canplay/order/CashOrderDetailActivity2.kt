/*
 * Shows the detail of one circle entry fetched by the "id" extra. The time range, commission price
 * and names are filled from the response, and its series name becomes a single tag. The record
 * list is built in code from fixed CashDetailBean entries, not from the response. The join and
 * share buttons both open the same confirm dialog.
 */
package com.rendadex.zero.business.canplay.order

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import app.dialog.ConfirmDialog
import app.canplay.orderlist.CashDetailAdapter
import app.adapter.topic.ReleaseTopicFlowAdapter
import app.util.BottomSpaceDecoration
import app.util.DateFormatter
import app.util.DensityUtil
import app.util.PriceFormatter
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.CashCanPlayListBean
import com.rendadex.zero.entity.CashDetailBean
import com.rendadex.zero.entity.ReleaseTopicBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_cash_order_detail.*

class CashOrderDetailActivity2 : BaseAppCompatActivity() {

    // Set only when loadCanPlayDetail succeeds, and read only inside that callback.
    private var canPlayBean: CashCanPlayListBean? = null

    // Taken from the intent in initData and appended to the detail URL.
    private var circleId: String? = null

    // Filled once in initDetailList, and the adapter shows this same list.
    private var detailList = ArrayList<CashDetailBean>()
    private var detailAdapter: CashDetailAdapter? = null

    // Starts empty when the flow adapter is bound; each successful detail load adds one entry.
    private var topicList = ArrayList<ReleaseTopicBean>()
    private var tagAdapter: ReleaseTopicFlowAdapter? = null


    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("接单详情")
    }

    fun initData() {
        circleId = intent.getStringExtra("id")
    }

    fun initListener() {
        setOnClickListener(joinCircle)
        setOnClickListener(cashDetailOrderShare)
    }

    // Fills the rows from fixed CashDetailBean entries in code and attaches the adapter. Each item
    // gets 8dp of bottom spacing, converted to pixels for the current density.
    fun initDetailList() {
        detailList.add(CashDetailBean("张一", "1月22日 14:31", 0, "10000000001"))
        detailList.add(CashDetailBean("涨二", "1月24日 11:27", 0, "10000000002"))
        detailList.add(CashDetailBean("张三", "1月25日 09:14", 0, "10000000003"))
        detailList.add(CashDetailBean("张四", "1月25日 20:47", 0, "10000000004"))
        detailList.add(CashDetailBean("张五", "1月27日 12:55", 0, "10000000005"))
        detailList.add(CashDetailBean("张三", "1月28日 13:07", 0, "10000000006"))
        detailList.add(CashDetailBean("青春活力撒", "1月28日 13:07", 0, "10000000006"))
        detailList.add(CashDetailBean("平台用户", "1月28日 13:07", 0, "10000000006"))
        detailList.add(CashDetailBean("平台用户", "1月29日 15:07", 0, "10000000006"))
        detailList.add(CashDetailBean("平台用户", "1月28日 09:33", 0, "10000000007"))
        detailAdapter = CashDetailAdapter(mContext, detailList)
        cashOrderDetailList.layoutManager = MyLinearLayoutManager(mContext)
        cashOrderDetailList.addItemDecoration(BottomSpaceDecoration(DensityUtil.dip2px(mContext, 8f)))
        cashOrderDetailList.adapter = detailAdapter
    }

    // The adapter is bound to the empty topicList up front, so the detail callback only needs to
    // add to the list and call notifyDataChanged.
    fun initTagFlow() {
        tagAdapter = ReleaseTopicFlowAdapter(mContext, topicList)
        cashOrderDetailFlowLayout.adapter = tagAdapter
    }

    // initData must come before loadCanPlayDetail, because the request URL is built from circleId.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_order_detail)
        initData()
        initListener()
        initDetailList()
        initTagFlow()
        loadCanPlayDetail()
    }

    fun loadCanPlayDetail() {
        OkGoUtil.get("https://api.example/api/agent/v1/agent/agent/circleReal/detail/" + circleId)
                .execute(object : JsonCallback<BaseResponse<CashCanPlayListBean>>() {
                    override fun onSuccess(response: Response<BaseResponse<CashCanPlayListBean>>) {
                        canPlayBean = response.body().data
                        // The date range is shown as start, a hyphen, then end, each passed
                        // through DateFormatter.formatDate.
                        timeTv.text = StringBuilder()
                                .append(DateFormatter.formatDate(canPlayBean?.validStartDate))
                                .append("-")
                                .append(DateFormatter.formatDate(canPlayBean?.validEndDate))
                                .toString()
                        // The price is written as "¥", then the commission formatted by
                        // PriceFormatter, then "/单".
                        priceTv.text = StringBuilder()
                                .append("¥")
                                .append(canPlayBean?.let { PriceFormatter.formatPrice(it.commission) })
                                .append("/单")
                                .toString()
                        nameTv.text = canPlayBean?.name
                        circleNameTv.text = canPlayBean?.name

                        // The series name is wrapped in one ReleaseTopicBean and appended, so each
                        // successful call adds one more tag.
                        val bean = ReleaseTopicBean()
                        bean.topic = canPlayBean?.seriesName
                        topicList.add(bean)
                        tagAdapter?.notifyDataChanged()
                    }

                    override fun onError(response: Response<BaseResponse<CashCanPlayListBean>>) {
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }

    // Both buttons open the same ConfirmDialog with no listener.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.joinCircle, R.id.cashDetailOrderShare -> {
                ConfirmDialog(mContext, "功能正在开发中...", true, null).show()
            }
        }
    }
}
