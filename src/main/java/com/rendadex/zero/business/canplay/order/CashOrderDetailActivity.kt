/*
 * Shows the detail of one circle order: a header built from the circle's detail, followed by a
 * paged list of submitted records. onCreate reads the circle id and binds dataList to the adapter,
 * then calls loadDetail. loadDetail rebuilds the list's first two rows from the detail response
 * and only then calls loadRecords, which appends each page or inserts a no-data row. The share
 * button reads detailBean. Tapping a record row joins that row's group chat, after a login check,
 * and then opens ChatActivity.
 */
package com.rendadex.zero.business.canplay.order

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.ConfirmDialog
import app.dialog.ShareSheetDialog
import app.canplay.orderlist.CashOrderDetailAdapter
import com.rendadex.zero.business.login.LoginNavigator
import com.blankj.utilcode.util.LogUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.msg.ChatActivity
import com.rendadex.zero.entity.CashOrderDetailBean
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.view.CustomBar
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_cash_circle_order_detail.*

class CashOrderDetailActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener, CashOrderDetailAdapter.OnOrderClickListener {

    // Set by loadDetail; until it arrives, the share button does nothing and the empty-list
    // message uses its default wording.
    private var detailBean: CashOrderDetailBean? = null
    // Holds only the last fetched page; its pages count decides whether load-more stays enabled.
    private var pageBean: ListBean<List<CashOrderDetailBean>>? = null

    // Read from the "id" extra and appended to both request URLs, so it must be set before any
    // load runs.
    private var circleId: String? = null

    // Index 0 and index 1 are the header rows added by loadDetail; records or the no-data row
    // follow from index 2.
    private var dataList = ArrayList<CashOrderDetailBean>()
    private var adapter: CashOrderDetailAdapter? = null
    // The page number is 1-based: page 1 ends a refresh and later pages end a load-more.
    private var pageNo: Int = 1

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("接单详情")
    }

    fun initData() {
        circleId = intent.getStringExtra("id")
    }

    // Must run after initRecyclerView, because adapter is still null before that and the click
    // listener would be silently skipped.
    fun initListener() {
        setOnClickListener(submitTv)
        adapter?.setOnOrderClickListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
    }

    override fun onOrderClick(bean: CashOrderDetailBean) {
        joinGroup(bean)
    }

    // A null detailBean means the detail has not loaded, so the tap is ignored. When isGoalReach
    // is true, the user must confirm before the same share sheet opens.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.submitTv -> {
                if (detailBean != null) {
                    //判断是否满团
                    if (detailBean!!.isGoalReach) {
                        ConfirmDialog(mContext, "已经超过征集数量了", "还要继续分享吗？", object : ConfirmDialog.OnConfirmListener {
                            override fun onConfirm() {
                                ShareSheetDialog(mContext, "这里有一份购车福利@你，快进来聊聊", detailBean?.shareUrl).show()
                            }
                        }).show()
                    } else {
                        ShareSheetDialog(mContext, "这里有一份购车福利@你，快进来聊聊", detailBean?.shareUrl).show()
                    }
                }
            }
        }
    }

    // The order matters: the id, then the adapter, then the listeners, and last the network load
    // that fills the list.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_circle_order_detail)
        initData()
        initRecyclerView()
        initListener()
        loadDetail()
    }

    // The page is incremented before the request, and loadRecords' error path undoes this.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNo++
        this.loadRecords()
    }

    // Going back to page 1 and reloading the detail clears the list and fetches the first page
    // again through loadDetail's chained loadRecords.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo = 1
        this.loadDetail()
    }

    //接单线索
    private fun loadRecords() {
        // Sends the current page with a fixed page size of 10.
        OkGoUtil.get("https://api.example/api/innovation/v1/innovationService/circleAccept/userList/" + circleId)
                .params("currentPage", pageNo)
                .params("pageSize", 10)
                .execute(object : JsonCallback<BaseResponse<ListBean<List<CashOrderDetailBean>>>>() {
                    override fun onError(response: Response<BaseResponse<ListBean<List<CashOrderDetailBean>>>>) {
                        if (pageNo == 1) {
                            mRefreshLayout?.finishRefresh()
                        } else {
                            mRefreshLayout?.finishLoadMore()
                            // Rolls back the increment from onLoadMore, so the next pull asks for
                            // the same page again. For example, a failed request for page 3 leaves
                            // pageNo at 2.
                            pageNo--
                        }
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<ListBean<List<CashOrderDetailBean>>>>) {
                        pageBean = response.body().data
                        if (pageNo == 1) {
                            mRefreshLayout?.finishRefresh()
                        } else {
                            mRefreshLayout?.finishLoadMore()
                        }
                        // On an empty page, the row at index 1 is replaced by a single no-data
                        // row. Its message depends on whether the detail reports isEnd.
                        if (pageBean?.records == null || pageBean!!.records.isEmpty()) {
                            //列表数据为空
                            dataList.removeAt(1)
                            val nodataBean = CashOrderDetailBean()
                            if (detailBean != null && detailBean!!.isEnd) {
                                nodataBean.noDataMsg = "本次会玩已经结束了\n你还没有提交任何线索哦"
                            } else {
                                nodataBean.noDataMsg = "还没有任何线索哦\n快去分享赚钱吧！"
                            }
                            nodataBean.isNoData = true
                            dataList.add(nodataBean)
                        } else {
                            //列表数据不为空
                            pageBean?.records?.let { dataList.addAll(it) }
                        }
                        // Example of the load-more rule below: with pages = 3, pageNo 2 keeps
                        // load-more on and pageNo 3 turns it off. A missing pages value counts as
                        // 0, so load-more turns off.
                        adapter?.notifyDataSetChanged()

                        //判断有没有更多数据
                        if (pageNo >= (pageBean?.pages ?: 0)) {
                            mRefreshLayout?.setEnableLoadMore(false)
                        } else {
                            mRefreshLayout?.setEnableLoadMore(true)
                        }
                    }
                })
    }

    // Binds the adapter to the same dataList instance that the loaders change, so
    // notifyDataSetChanged shows their edits.
    fun initRecyclerView() {
        adapter = CashOrderDetailAdapter(mContext, dataList)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
    }

    //群聊
    private fun startChat(bean: CashOrderDetailBean) {
        // Opens ChatActivity as a group conversation, using the bean's groupChatId as the id and
        // its title as the name.
        val ci = ChatInfo()
        ci.type = V2TIMConversation.V2TIM_GROUP
        ci.id = bean.groupChatId
        ci.chatName = bean.title
        val intent = Intent(mContext, ChatActivity::class.java)
        intent.putExtra("chatInfo", ci)
        startActivity(intent)
    }

    fun loadDetail() {
        OkGoUtil.get("https://api.example/api/innovation/v1/innovationService/circleAccept/detail/" + circleId)
                .execute(object : JsonCallback<BaseResponse<CashOrderDetailBean>>() {
                    override fun onSuccess(response: Response<BaseResponse<CashOrderDetailBean>>) {
                        detailBean = response.body().data
                        val headBean = response.body().data
                        // Clearing the list first keeps a refresh from stacking a second set of
                        // header rows above the old records.
                        dataList.clear()
                        dataList.add(headBean)
                        headBean.isNum = true
                        dataList.add(headBean)
                        adapter?.notifyDataSetChanged()
                        // Records are requested only after the header rows exist, because
                        // loadRecords' empty-page path edits index 1 and reads detailBean.
                        loadRecords()
                    }

                    override fun onError(response: Response<BaseResponse<CashOrderDetailBean>>) {
                        ErrorBackUtil.onErrorMsg(response)
                    }

                })
    }

    // Joins the group through V2TIMManager before opening the chat. The progress dialog is
    // dismissed in both callbacks.
    fun joinGroup(bean: CashOrderDetailBean) {
        //判断是否登录
        val sp = mSp
        // An empty userId in mSp sends the user to login, and no join is tried.
        if (TextUtils.isEmpty(sp.userId)) {
            LoginNavigator.startLogin(mContext)
            return
        }
        progress.show()
        V2TIMManager.getInstance().joinGroup(bean.groupChatId, null, object : V2TIMCallback {
            override fun onSuccess() {
                progress.dismiss()
                LogUtils.e("====加群成功====")
                //直接进群
                startChat(bean)
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                progress.dismiss()
                LogUtils.e("====加群失败====$errorCode$errorMessage")
                // Error 6014 goes to login and error 10013 still opens the chat. Any other code is
                // only logged, and the user stays on this screen.
                when (errorCode) {
                    6014 -> LoginNavigator.startLogin(mContext)
                    10013 -> startChat(bean)
                }
            }
        })
    }
}
