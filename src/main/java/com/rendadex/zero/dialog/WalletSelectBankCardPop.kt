/*
 * A bottom popup that pages the user's bank cards from the server into a list and marks the card
 * that matches selectedBankId. Add-card and card-pick taps are forwarded to the caller. pageNum
 * drives the paging: refresh sets it to 1, and load-more raises it before loadBankCards asks for
 * that page of 10. The response then either replaces the list (page 1) or appends to it. EventBus
 * registration lasts from onCreate to onDestroy, and in that time an upload-success message
 * restarts loading from page 1.
 */
package com.rendadex.zero.dialog

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.adapter.WalletBankCardAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.business.wallet.bean.BankCardListBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @ClassName WalletSelectBankCardPop
 */
class WalletSelectBankCardPop(private val mContext: Context, private var selectedBankId:String?,
                              private val onItemClick: WalletBankCardAdapter.OnBankCardClickListener) : BottomPopupView(mContext),
    OnLoadMoreListener, OnRefreshListener {
    /**
     * This is the page being requested. A value of 1 means a refresh; a higher value means
     * load-more. Both response callbacks read it to choose between clearing and appending and to
     * pick which finish call to make.
     */
    private var pageNum = 1
    private var adapter:WalletBankCardAdapter?=null
    /**
     * The adapter keeps this same instance, so it is changed in place and then followed by
     * notifyDataSetChanged. It must not be replaced.
     */
    private val bankCardList = ArrayList<BankCardListBean>()
    override fun getImplLayoutId(): Int {
        return R.layout.pop_wallet_select_bank_card_layout
    }

    override fun onCreate() {
        super.onCreate()

        EventBus.getDefault().register(this)
        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop).autoRefresh(0)
        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop).setOnLoadMoreListener(this)
        // Load-more stays off while the rows don't fill the view, so a short first page never
        // triggers a request for page 2.
        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop).setEnableLoadMoreWhenContentNotFull(false)

        findViewById<ImageView>(R.id.iv_bank_card_pop_close).setOnClickListener {
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rv_select_bank_pop).layoutManager =
            LinearLayoutManager(context)
        adapter = WalletBankCardAdapter(mContext,bankCardList,selectedBankId,
            object : WalletBankCardAdapter.OnBankCardClickListener {
                override fun onAddBankCard() {
                    onItemClick.onAddBankCard()
                }

                override fun onItemClick(selectBankBean: BankCardListBean) {
                    onItemClick.onItemClick(selectBankBean)
                }

            })
        findViewById<RecyclerView>(R.id.rv_select_bank_pop).adapter = adapter
    }

    fun loadBankCards(){
        OkGoUtil.get("https://api.carapp.example/api/account/v1/app/get/userSigning/bankList")
            .params("currentPage", pageNum)
            .params("pageSize", 10).execute(object :JsonCallback<BaseResponse<List<BankCardListBean>>>(){
                override fun onError(response: Response<BaseResponse<List<BankCardListBean>>>) {
                    ErrorBackUtil.onErrorMsg(response)
                    // A failed first page just ends the refresh as failed. A failed later page
                    // steps pageNum back, so the next load-more asks for the same page again. For
                    // example, if page 3 fails, pageNum drops to 2 and the retry requests 3.
                    if (pageNum==1){
                        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.finishRefresh(false)
                    }else{
                        pageNum--
                        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.finishLoadMore(false)
                    }
                }

                override fun onSuccess(response: Response<BaseResponse<List<BankCardListBean>>>) {
                    val data = response.body().data
                    // Page 1 replaces the old rows and later pages append to them. The spinner is
                    // ended before the data is checked.
                    if (pageNum==1){
                        bankCardList.clear()
                        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.finishRefresh()
                    }else{
                        findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop)?.finishLoadMore()
                    }
                    // Null data adds no rows, but the adapter is still notified.
                    if (data != null) {
                        bankCardList.addAll(data)
                    }
                    adapter?.notifyDataSetChanged()

                }
            })
    }
    override fun getMaxHeight(): Int {
        return (XPopupUtils.getWindowHeight(context) * 0.5f).toInt()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // pageNum is raised before the request, and the error path undoes this if the page fails.
        pageNum++
        loadBankCards()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only this exact message string starts a reload. autoRefresh shows the refresh animation
        // and reaches onRefresh through the listener, and onRefresh loads page 1.
        if ("com.rendadex.zero.send_upload_success" == event.message) {
            pageNum = 1
            findViewById<SmartRefreshLayout>(R.id.srRefresh_select_bank_pop).autoRefresh()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the success callback clear the list before adding the new rows.
        pageNum = 1
        loadBankCards()

    }
}
