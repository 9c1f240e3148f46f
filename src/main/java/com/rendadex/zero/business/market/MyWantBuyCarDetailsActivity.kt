/*
 * Shows one want-to-buy car entry, chosen by the "productId" extra, with a paged list of agents
 * the user can phone. onCreate wires the refresh layout, attaches the adapter to the shared agents
 * list, then starts the detail and agent requests. The current page number is shared between
 * onRefresh, onLoadMore and the agent callback, which replaces the list on page 1 and appends on
 * later pages. A call goes from the adapter callback through pendingPhone and the permission check
 * to a confirm dialog, and only then to ACTION_CALL.
 */
package com.rendadex.zero.business.market

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import app.dialog.ConfirmDialog
import app.market.adapter.AgentAdapter
import app.market.adapter.callPhoneWithPermissionCheck
import app.market.adapter.onRequestPermissionsResult
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.WantBuyCarAgentBean
import com.rendadex.zero.entity.WantBuyCarBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_market_want_buy_car_details.*
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * The permission flow uses the imported callPhoneWithPermissionCheck and
 * onRequestPermissionsResult helpers, which route to the annotated methods below.
 */
@RuntimePermissions
class MyWantBuyCarDetailsActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Empty until initData reads the extra; while empty, initData starts no request.
     */
    private var productId = ""

    /**
     * One-based page for the agent list: set to 1 on refresh, raised before each load-more
     * request, and lowered again when a load-more fails.
     */
    private var currentPage = 1

    /**
     * The adapter holds this same list, so it is changed in place and then the adapter is
     * notified, never replaced.
     */
    private val agents = arrayListOf<WantBuyCarAgentBean>()

    /**
     * The last agent page received; its pages count decides whether load-more stays enabled.
     */
    private var agentPage: ListBean<List<WantBuyCarAgentBean>>? = null

    private var agentAdapter: AgentAdapter? = null

    private var wantBuyCar: WantBuyCarBean? = null

    /**
     * Holds the number between the click and the permission result, because callPhone takes no
     * arguments.
     */
    private var pendingPhone: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market_want_buy_car_details)

        initListener()

        initAdapter()

        initData()
    }

    private fun initListener() {
        want_buy_car_details_mRefresh.apply {
            setOnLoadMoreListener(this@MyWantBuyCarDetailsActivity)
            setOnRefreshListener(this@MyWantBuyCarDetailsActivity)
        }
    }

    private fun initAdapter() {
        agentAdapter = AgentAdapter(mContext, agents, object : AgentAdapter.OnCallListener {
            override fun call(mobile: String) {
                Log.d("MyWantBuyCarDetails", "onClickCallPhone: $mobile")
                pendingPhone = mobile
                callPhoneWithPermissionCheck()
            }
        })
        rcv_my_want_buy_car_agents.layoutManager = LinearLayoutManager(mContext)
        rcv_my_want_buy_car_agents.adapter = agentAdapter
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the permission helper, which then runs callPhone or
        // onCallPhoneDenied.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    fun onShowCallPhoneRationale(request: PermissionRequest) {
        // Goes on to the system prompt right away, with no explanation shown first.
        request.proceed()
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    fun onCallPhoneDenied() {
        ToastUtils.showLong("没有权限拨打电话")
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    fun callPhone() {
        // Does nothing if no agent has been clicked yet.
        pendingPhone?.let { showCallDialog(it) }
    }

    private fun initData() {
        productId = intent.getStringExtra("productId")
        // Without a product id both URLs would lack their path segment, so nothing is loaded.
        if (!TextUtils.isEmpty(productId)) {
            want_buy_car_details_mRefresh.autoRefresh()
            loadWantBuyCar()
            loadAgentList()
        }
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName(resources.getString(R.string.my_want_buy_car_details))
    }

    private fun loadWantBuyCar() {
        val url = "https://api.example/api/agent/v1/agent/buyerEntrust/bazaarSubmit/$productId"
        OkGoUtil.get(url).execute(object : JsonCallback<BaseResponse<WantBuyCarBean>>() {
            override fun onSuccess(response: Response<BaseResponse<WantBuyCarBean>>) {
                wantBuyCar = response.body().data

                if (wantBuyCar != null) {
                    fillDetailViews(wantBuyCar!!)
                }

                // Receives a null id when the response has no data.
                addPageView(wantBuyCar?.productId, "我想买的车")
            }

            override fun onError(response: Response<BaseResponse<WantBuyCarBean>>) {
                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    private fun fillDetailViews(bean: WantBuyCarBean) {
        tv_my_want_buy_car_details_name.text = bean.tradingName
        // The guide price gets a " 万" suffix, for example 25.8 is shown as "25.8 万".
        tv_my_want_buy_car_details_guide.text = bean.vendorGuided.toString() + " 万"
        tv_my_want_buy_car_details_color.text = bean.carOuterColor
        tv_my_want_buy_car_details_timer.text = bean.cycleDescribes
        tv_my_want_buy_car_details_remark.text = bean.describes
    }

    private fun loadAgentList() {
        val url = "https://api.example/api/agent/v1/agent/buyerEntrust/agentList/$productId"
        OkGoUtil.get(url).apply {
            params("currentPage", currentPage)
            // Fixed page size of 10 agents per request.
            params("pageSize", 10)
        }.execute(object : JsonCallback<BaseResponse<ListBean<List<WantBuyCarAgentBean>>>>() {
            override fun onSuccess(response: Response<BaseResponse<ListBean<List<WantBuyCarAgentBean>>>>) {
                // Page 1 replaces the list and ends the refresh animation; later pages append and
                // end the load-more animation.
                if (currentPage == 1) {
                    agents.clear()
                    want_buy_car_details_mRefresh?.finishRefresh()
                } else {
                    want_buy_car_details_mRefresh?.finishLoadMore()
                }

                agentPage = response.body().data

                // 添加列表数据
                if (agentPage?.records != null) {
                    agents.addAll(agentPage?.records!!)
                }

                // 数据适配器更新
                agentAdapter?.notifyDataSetChanged()
                // 更新分页数据
                if (currentPage >= (agentPage?.pages ?: 0)) {
                    want_buy_car_details_mRefresh?.setEnableLoadMore(false)
                } else {
                    want_buy_car_details_mRefresh?.setEnableLoadMore(true)
                }
            }

            override fun onError(response: Response<BaseResponse<ListBean<List<WantBuyCarAgentBean>>>>) {
                if (currentPage == 1) {
                    want_buy_car_details_mRefresh?.finishRefresh()
                } else {
                    want_buy_car_details_mRefresh?.finishLoadMore()
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again.
                    currentPage--
                }

                ErrorBackUtil.onErrorMsg(response)
            }
        })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request; the callbacks undo it on failure.
        currentPage++
        loadAgentList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh restarts paging and reloads both the details and the first agent page.
        currentPage = 1
        loadWantBuyCar()
        loadAgentList()
    }

    private fun showCallDialog(phone: String) {
        ConfirmDialog(mContext, "提示", "拨打\"$phone\"电话？", object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                // ACTION_CALL dials without further user input, which is why it is reached only
                // after the CALL_PHONE check and this confirmation.
                val callIntent = Intent(Intent.ACTION_CALL)
                callIntent.data = Uri.parse("tel:$phone")
                startActivity(callIntent)
            }
        }).show()
    }

    companion object {
        /**
         * Supplies the "productId" extra that initData reads.
         */
        fun start(context: Context, productId: String) {
            val starter = Intent(context, MyWantBuyCarDetailsActivity::class.java)
            starter.putExtra("productId", productId)
            context.startActivity(starter)
        }
    }

}
