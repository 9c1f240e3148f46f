/*
 * Shows a paged list of wallet bills for one account, with a total for the same filters and pop-up
 * filters for transaction type, sub-category and month. onCreate computes today's bounds, builds
 * the month list, wires the refresh layout and adapter, and loads the type dictionary that the
 * type and sub-category pop-ups later draw from. The list and total requests both read the shared
 * mStartTime, mEndTime, synthesize and accountId fields, so whatever changes those fields has to
 * request again to update the screen. Paging state lives in page and dataList, which the refresh
 * and load-more callbacks drive.
 */
package com.rendadex.zero.business.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.wallet.adapter.WalletBillAdapter
import com.rendadex.zero.dialog.WalletFilterPop
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.WalletBillBean
import com.rendadex.zero.entity.WalletFilter
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import app.dialog.ProgressDialogHelper
import app.util.DateFormatter

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap

/**
 * Implements the load-more and refresh listeners so the SmartRefreshLayout calls back into the
 * page counter here.
 */
class WalletBillActivity : BaseAppCompatActivity(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Both bounds are sent as billStartDate and billEndDate. A null bound is left out of the
     * request rather than sent empty.
     */
    internal var mStartTime: String? = null
    internal var mEndTime: String? = null
    /**
     * Replaced by a new pop-up each time showFilterPop runs.
     */
    private var filterPop: WalletFilterPop? = null
    /**
     * Index into the list the type pop-up shows, where 0 is the prepended "all" entry. So the real
     * parent is dataFilter[typePosition - 1].
     */
    internal var typePosition: Int = 0
    internal var classifyPosition: Int = 0
    internal var timePosition: Int = 0
    /**
     * The adapter holds this same list, so clearing or appending here and then calling
     * notifyDataSetChanged is what updates the rows.
     */
    internal var dataList: ArrayList<WalletBillBean> = ArrayList()
    internal var adapter: WalletBillAdapter? = null
    /**
     * 1-based page number. It is raised before a load-more request and rolled back if that request
     * fails.
     */
    internal var page: Int = 1
    /**
     * Top-level type dictionary, filled once by requestWalletFilter. It stays empty if that
     * request fails.
     */
    internal var dataFilter: ArrayList<WalletFilter> = ArrayList()
    /**
     * Reused buffer returned by getPopTypeFilter. It holds an "all" entry followed by whatever
     * level was last shown.
     */
    private var popFilter: ArrayList<WalletFilter> = ArrayList()
    /**
     * One entry per month, from the current month backwards, built by initTimeDate.
     */
    internal var timeFilter: ArrayList<WalletFilter> = ArrayList()
    /**
     * Optional filter value, added to both the list and total requests only when non-null.
     */
    internal var synthesize: String? = null
    private var currentDate: Date? = null
    private var accountId: String? = null

    /**
     * initData can fire the list request before initAdapter runs, which is why the response
     * handler calls the adapter through a null-safe call.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131493080)
        currentDate = Date()
        initData()
        initListener()
        initAdapter()
        requestWalletFilter()
    }

    // 设置元素标题
    internal fun setClassifyTitleData(
        mTextView: TextView,
        mIconView: ImageView,
        isClose: Boolean,
        title: String?
    ) {
        // A null title keeps the existing text, so callers can switch only the colour and icon.
        if (title != null) {
            mTextView.text = title
        }
        // isClose picks one of two colour resources and, below, one of two icons, keeping the text
        // and arrow in step.
        mTextView.setTextColor(
            resources.getColor(
                if (isClose) 2131099863 else 2131099860,
                null
            )
        )
        mIconView.setImageResource(
            if (isClose) 2131624576 else 2131624577
        )
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("我的账单")
    }

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rv_wallet_bill_details).layoutManager =
            LinearLayoutManager(mContext)
        // Clicking a row opens the detail screen with the bean at that adapter position, taken
        // from the shared dataList.
        adapter = WalletBillAdapter(mContext, dataList, object : WalletBillAdapter.OnItemListener {
            override fun onItemClick(position: Int) {
                WalletBillDetailsActivity.startActivity(mContext, dataList[position])
            }
        })
        findViewById<RecyclerView>(R.id.rv_wallet_bill_details).adapter = adapter
    }

    private fun initData() {
        // The default range is the start and end of today. The month header is formatted from the
        // start bound.
        mStartTime = DateFormatter.startOfDay(currentDate).toString()
        mEndTime = DateFormatter.endOfDay(currentDate).toString()
        findViewById<TextView>(R.id.tv_wallet_month_time).text =
            DateFormatter.formatYearMonth(mStartTime)
        // 初始化时间筛选
        initTimeDate()
        // 获取账户ID
        accountId = intent.getStringExtra(accountId_params)
        // Without an account id, neither the list nor the total is requested.
        if (accountId != null) {
            requestWalletBillList()
            requestWalletTotalExpend()
        }
    }

    private fun initListener() {
        setOnClickListener(findViewById<LinearLayout>(R.id.ll_transaction_type))
        setOnClickListener(findViewById<LinearLayout>(R.id.ll_transaction_classify))
        setOnClickListener(findViewById<LinearLayout>(R.id.ll_transaction_time))
        findViewById<SmartRefreshLayout>(R.id.wallet_bill_refresh).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.wallet_bill_refresh).setOnRefreshListener(this)
    }

    // 设置ClICK
    override fun onClick(v: View?) {
        super.onClick(v)
        val id: Int? = v?.id
        // Each view's id is looked up and compared against the clicked view's id. A null v gives a
        // null id that matches none of them.
        if (id == findViewById<LinearLayout>(R.id.ll_transaction_type).id) {
            // 根据类型的值删选全部分类
            showFilterPop(getPopTypeFilter(dataFilter, true), true)
            // 根据选择状态设置相应的文字和ICON
            setClassifyTitleData(
                findViewById(R.id.tv_wallet_type),
                findViewById(R.id.iv_wallet_type_icon),
                isClose = false,
                title = null
            )
        } else if (id == findViewById<LinearLayout>(R.id.ll_transaction_classify).id) {
            // 若没有分类数据或选择了全部
            if (popFilter.isEmpty() || typePosition == 0) {
                // typePosition 0 means the "all" type is selected, so there are no children to
                // offer. For typePosition 2, the sub-category list would be
                // dataFilter[1].children.
                ToastUtils.showLong("请先选择交易类型")
                return
            }
            // 展示对应的二级Pop
            showFilterPop(getPopTypeFilter(dataFilter[typePosition - 1].children, false), false)
            setClassifyTitleData(
                findViewById(R.id.tv_wallet_classify),
                findViewById(R.id.iv_wallet_classify_icon),
                isClose = false,
                title = null
            )
        } else if (id == findViewById<LinearLayout>(R.id.ll_transaction_time).id) {
            // Rebuilds the months only if the list was emptied, so repeated taps reuse the same
            // entries.
            if (timeFilter.isEmpty()) {
                // 初始化时间筛选
                initTimeDate()
            }
            setClassifyTitleData(
                findViewById(R.id.tv_wallet_month_time),
                findViewById(R.id.iv_wallet_month_time_icon),
                isClose = false,
                title = null
            )
            // Passing true for selectTime tells the click listener that this pop-up lists months
            // rather than types.
            showFilterPop(timeFilter, false, true)
        }
    }

    // 使用同样的模板 区分处理
    private fun showFilterPop(filter: List<WalletFilter>?, isParent: Boolean, selectTime: Boolean = false) {
        // A null list shows nothing. The header colour and icon were still switched by the caller.
        if (filter != null) {
            filterPop = WalletFilterPop(
                mContext,
                filter,
                WalletFilterClickListener(filter, this, selectTime, isParent, filter)
            )
            // Anchors the pop-up below the transaction filter bar.
            XPopup.Builder(mContext).atView(findViewById<ConstraintLayout>(R.id.cl_wallet_transaction))
                .popupPosition(PopupPosition.Bottom).asCustom(filterPop)
            filterPop?.show()
        }
    }

    // 获取账单列表
    internal fun requestWalletBillList() {
        // The progress dialog is hidden in both onSuccess and onError.
        ProgressDialogHelper.showProgress()
        val params: MutableMap<String, String> = LinkedHashMap()
        params["currentPage"] = page.toString()
        // Fixed page size of 10, paired with the current page counter.
        params["pageSize"] = "10"
        accountId?.let { params["accountId"] = it }
        mStartTime?.let { params["billStartDate"] = it }
        mEndTime?.let { params["billEndDate"] = it }
        synthesize?.let { params["synthesize"] = it }
        OkGoUtil.get("https://wallet.example/api/account/v1/app/bill/list").params(params)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<WalletBillBean>>>>() {
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<WalletBillBean>>>>) {
                    ProgressDialogHelper.hideProgress()
                    val data = response.body().data
                    // Page 1 replaces the whole list and ends a refresh. Later pages append and
                    // end a load-more.
                    if (page == 1) {
                        dataList.clear()
                        findViewById<SmartRefreshLayout>(R.id.wallet_bill_refresh)?.finishRefresh()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.wallet_bill_refresh)?.finishLoadMore()
                    }
                    data?.records?.let {
                        dataList.addAll(it)
                    }
                    adapter?.notifyDataSetChanged()
                    // Load-more stays on only while more pages remain. With pages = 3, it is still
                    // on after page 2 and turned off after page 3. A null body gives 0 pages,
                    // which also turns it off.
                    if (page >= (data?.pages ?: 0)) {
                        findViewById<SmartRefreshLayout>(R.id.wallet_bill_refresh)?.setEnableLoadMore(
                            false
                        )
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.wallet_bill_refresh)?.setEnableLoadMore(
                            true
                        )
                    }
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<WalletBillBean>>>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                    // A failed first page just ends the refresh as failed.
                    if (page == 1) {
                        findViewById<SmartRefreshLayout>(R.id.wallet_bill_refresh)?.finishRefresh(false)
                    } else {
                        // A failed later page undoes the increment from onLoadMore, so the next
                        // load-more asks for the same page again.
                        page -= 1
                        findViewById<SmartRefreshLayout>(R.id.wallet_bill_refresh)?.finishLoadMore(false)
                    }
                }
            })
    }

    // 获取钱包账单类型列表
    private fun requestWalletFilter() {
        OkGoUtil.get("https://wallet.example/api/account/v1/app/synthesize/dict")
            .execute(object : JsonCallback<BaseResponse<List<WalletFilter>>>() {
                override fun onSuccess(response: Response<BaseResponse<List<WalletFilter>>>) {
                    val data = response.body().data
                    if (data != null) {
                        // Appends without clearing, so calling this a second time would duplicate
                        // the entries.
                        dataFilter.addAll(data)
                    }
                }

                override fun onError(response: Response<BaseResponse<List<WalletFilter>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    // 获取指定消费支出
    internal fun requestWalletTotalExpend() {
        val params: MutableMap<String, String> = LinkedHashMap()
        accountId?.let { params["accountId"] = it }
        mStartTime?.let { params["billStartDate"] = it }
        mEndTime?.let { params["billEndDate"] = it }
        synthesize?.let { params["synthesize"] = it }
        OkGoUtil.get("https://wallet.example/api/account/v1/app/bill/total").params(params)
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    val data = response.body().data
                    // A null or non-numeric total becomes "0.00". For example, "12.5" is shown as
                    // ¥12.50.
                    findViewById<TextView>(R.id.tv_wallet_bill_total_expend).text =
                        "¥" + formatPrice(data?.toDoubleOrNull())
                }

                override fun onError(response: Response<BaseResponse<String>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    // 获取父级或子集选项集合
    private fun getPopTypeFilter(
        mDataFilter: List<WalletFilter>?,
        isParent: Boolean
    ): List<WalletFilter> {
        // Rebuilds popFilter as an "all" entry plus the given items. For the child level, the
        // "all" entry carries the selected parent's value from dataFilter[typePosition - 1], so it
        // needs typePosition of at least 1.
        mDataFilter?.let {
            popFilter.clear()
            popFilter.add(
                WalletFilter(
                    if (isParent) "全部交易类型" else "全部",
                    if (isParent) null else dataFilter[typePosition - 1].value, null
                )
            )
            popFilter.addAll(it)
        }
        // When mDataFilter is null, the previous contents are returned unchanged.
        return popFilter
    }

    // 加载更多
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The counter moves first, so requestWalletBillList fetches the next page.
        page += 1
        requestWalletBillList()
    }

    // 下拉刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the response clear dataList before adding.
        page = 1
        requestWalletBillList()
    }

    // 初始化年月
    private fun initTimeDate(): List<WalletFilter> {
        // Fills timeFilter with the current moment first, then steps one month back per entry. The
        // shown labels come from DateFormatter.formatYearMonth applied to the millisecond string.
        val currentDate = Calendar.getInstance()
        val minDate = Calendar.getInstance()
        // Calendar.set(year, month, date) with a 0-based month, leaving the time of day as it is
        // now.
        minDate[2000, 1] = 1
        // 添加初始本月时间
        timeFilter.clear()
        timeFilter.add(
            WalletFilter(
                DateFormatter.formatYearMonth(currentDate.time.time.toString()),
                currentDate.time.time.toString(),
                null
            )
        )
        // subMonth moves the same currentDate object back each time. Because it checks before
        // stepping, the last month added is the first one that lies before minDate.
        var calendar: Calendar? = subMonth(currentDate, minDate)
        while (calendar != null) {
            val time = calendar.time?.time.toString()
            timeFilter.add(
                WalletFilter(
                    DateFormatter.formatYearMonth(time),
                    time,
                    null
                )
            )
            calendar = subMonth(currentDate, minDate)
        }
        return timeFilter
    }

    // 月份切换操作
    private fun subMonth(currentDate: Calendar, minDate: Calendar): Calendar? {
        // Mutates and returns the caller's Calendar instead of a copy. It returns null once that
        // calendar is earlier than minDate, which ends the loop.
        if (minDate.time.time <= currentDate.time.time) {
            currentDate.add(Calendar.MONTH, -1)
            return currentDate
        }
        return null
    }

    // 格式化金额
    private fun formatPrice(price: Double?): String {
        if (price != null) {
            // Always shows two decimals, e.g. 5.0 becomes "5.00". A null price gives the same
            // text.
            return DecimalFormat("0.00").format(price)
        }
        return "0.00"
    }

    // 外部调用该界面
    companion object {
        /**
         * Intent extra key read back in initData.
         */
        var accountId_params: String = "accountId"
        fun startActivity(mContext: Context, accountId: String?) {
            val intent = Intent(mContext, WalletBillActivity::class.java)
            // A null id adds no extra, so the screen opens but makes no bill or total request.
            accountId?.let {
                intent.putExtra(accountId_params, it)
            }
            mContext.startActivity(intent)
        }
    }
}
