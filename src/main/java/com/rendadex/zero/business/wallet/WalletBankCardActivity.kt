/*
 * Shows the user's bank cards and the binding-review state, and decides where the add/modify
 * button leads. Two GET requests feed the screen. The list request refills dataList, which is the
 * same list the adapter draws from. The state request stores its result in bean, which sets the
 * banner, the button's look and label, and what onClick does. Both requests run on pull-to-refresh
 * (onRefresh) and again in onResume. On first entry the state is also requested directly in
 * onCreate, and autoRefresh triggers onRefresh through the listener set in initListener.
 */
package com.rendadex.zero.business.wallet

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.wallet.adapter.NewBankCardAdapter
import com.rendadex.zero.business.wallet.bean.BankCardListBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_wallet_bank_card.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description : 新增银行卡列表
 */
class WalletBankCardActivity : BaseAppCompatActivity(), OnLoadMoreListener, OnRefreshListener {

    private var page = 1
    /**
     * The adapter holds this exact instance, so it is cleared and refilled in place; assigning a
     * new list here would leave the adapter drawing stale data.
     */
    private var dataList: ArrayList<BankCardListBean> = arrayListOf()
    private var adapter: NewBankCardAdapter? = null
    /**
     * Latest bind-state result; null means the server returned no card under review, and onClick
     * treats that as "add a new card".
     */
    private var bean: BankCardListBean? = null

    private fun initListener() {
        mBankCardRefresh.setOnLoadMoreListener(this)
        mBankCardRefresh.setOnRefreshListener(this)
        // With auto load-more off, load-more fires only on an explicit pull-up, and onLoadMore
        // does nothing.
        mBankCardRefresh.setEnableAutoLoadMore(false)
        // The base class's setOnClickListener routes taps on this view to onClick below.
        setOnClickListener(ll_wallet_withdraw_add_bank)
    }

    private fun initRecycleView() {
        rv_wallet_bank_cards.layoutManager = LinearLayoutManager(mContext)
        adapter = NewBankCardAdapter(mContext, dataList, object : NewBankCardAdapter.OnBankCardListener {
            override fun onItemClick(position: Int) {
                // Positions map straight onto dataList because the adapter renders that same list.
                WalletBankCardDetailActivity.startActivity(mContext, dataList[position].id)
            }
        })
        rv_wallet_bank_cards.adapter = adapter

    }

    /**
     * Starts in the enabled "add" look, matching the null-state branch, until the state response
     * arrives.
     */
    private fun initView() {
        ll_wallet_withdraw_add_bank.isSelected = true
        bank_icon.isSelected = true
        bank_tv.isSelected = true
    }

    /**
     * The list is fetched whole with no paging parameters, and each success replaces dataList
     * entirely.
     */
    private fun requestNewWalletBankList() {
        OkGoUtil.get("https://app-api.example/api/account/v1/app/get/userSigning/bankList")
            .execute(object : JsonCallback<BaseResponse<List<BankCardListBean>>>() {
                override fun onError(response: Response<BaseResponse<List<BankCardListBean>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<List<BankCardListBean>>>) {
                    val datas = response.body().data
                    // Stops the refresh spinner started by autoRefresh or a pull; it is stopped
                    // only here on success.
                    if (mBankCardRefresh != null) mBankCardRefresh.finishRefresh()
                    if (datas != null) {
                        dataList.clear()
                        dataList.addAll(datas)
                        adapter?.let { it.notifyDataSetChanged() }
                        // For example, a response of [] leaves dataList empty, so noDataLayout
                        // becomes VISIBLE; one card hides it.
                        if (dataList.isEmpty()) {
                            noDataLayout?.let { it.visibility = View.VISIBLE }
                        } else {
                            noDataLayout?.let { it.visibility = View.GONE }
                        }
                    } else {
                        // Null data empties the list but leaves noDataLayout's visibility as it
                        // was.
                        dataList.clear()
                        adapter?.let { it.notifyDataSetChanged() }
                    }
                }
            })
    }

    /**
     * 请求银行卡状态
     */
    private fun requestNewWalletBankState() {
        OkGoUtil.get("https://app-api.example/api/account/v1/app/select/userSigning/bank")
            .execute(object : JsonCallback<BaseResponse<BankCardListBean>>() {
                override fun onError(response: Response<BaseResponse<BankCardListBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<BankCardListBean>>) {
                    bean = response.body().data
                    // A non-null bean always shows the banner, but only bindStatus 2 and 3 change
                    // its text and the button; any other status keeps whatever text and selection
                    // were set before.
                    if (bean != null) {
                        ll_bind_state.visibility = View.VISIBLE
                        when (bean?.bindStatus) {
                            //2 换卡审核不通过
                            2 -> {
                                tv_bind_bank_state_name.text = "银行卡信息审核不通过，请点击修改。"
                                tv_bind_bank_state_name.setTextColor(Color.parseColor("#ffff543d"))
                                tv_bind_bank_fail_dis.visibility = View.VISIBLE
                                tv_bind_bank_fail_dis.text = bean?.bindStatusOpinion
                                // Status 2 keeps the button selectable so the user can resubmit;
                                // status 3 deselects it, matching the toast block in onClick.
                                ll_wallet_withdraw_add_bank.isSelected = true
                                bank_icon.isSelected = true
                                bank_tv.isSelected = true
                                bank_tv.text = "修改银行卡"
                            }
                            //3 换卡审核中
                            3 -> {
                                tv_bind_bank_state_name.text = "银行卡信息审核中"
                                tv_bind_bank_state_name.setTextColor(Color.parseColor("#ffff8a29"))
                                tv_bind_bank_fail_dis.visibility = View.GONE
                                ll_wallet_withdraw_add_bank.isSelected = false
                                bank_icon.isSelected = false
                                bank_tv.isSelected = false
                                bank_tv.text = "修改银行卡"
                            }
                            else -> {

                            }
                        }
                    } else {
                        // With no card state, the banner is hidden and the button is reset to the
                        // enabled "add" label, undoing an earlier status-3 look.
                        ll_bind_state.visibility = View.GONE
                        ll_wallet_withdraw_add_bank.isSelected = true
                        bank_icon.isSelected = true
                        bank_tv.isSelected = true
                        bank_tv.text = "添加银行卡"
                    }
                }
            })

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any synthetic view access in the init calls.
        setContentView(R.layout.activity_wallet_bank_card)
        EventBus.getDefault().register(this);
        initView()
        initListener()
        initRecycleView()
        requestNewWalletBankState()
        // Listeners are attached in initListener first, so this automatic refresh reaches
        // onRefresh and issues both requests.
        mBankCardRefresh.autoRefresh()//第一次进入触发自动刷新

    }

    override fun onResume() {
        super.onResume()
        page = 1
        // Reloading on resume shows changes made in the add or detail screens when the user
        // returns here.
        requestNewWalletBankList()
        requestNewWalletBankState()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        requestNewWalletBankList()
        requestNewWalletBankState()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ll_wallet_withdraw_add_bank.id -> {
                // While review is in progress (status 3) the tap only shows a toast and opens
                // nothing.
                if (bean?.bindStatus == 3) {
                    ToastUtils.showLong("银行卡正在审核中")
                    return
                }
                if (bean == null) {
                    startActivity(Intent(mContext, WalletAddBankCardActivity::class.java))
                } else {
                    // With an existing state record, the bean is passed along instead of opening a
                    // blank add screen.
                    WalletAddBankCardActivity.startActivity(mContext, bean!!)
                }
            }
        }
    }

    /**
     * 监听事件类型
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("银行卡")
    }

}
