/*
 * Shows one cash-collection circle loaded by the "id" intent extra and lets the user join its
 * group chat or accept an order for it. onCreate reads the id, wires click handlers and binds
 * three adapters to empty lists, then starts loadDetail. The success callback of loadDetail stores
 * the response in cashDetail, fills the text views and appends to those same lists before it
 * notifies the adapters. cashDetail is the shared state that the "more" and join actions read
 * later, so they carry real values only after the detail has loaded. Joining goes through the IM
 * SDK and ends in ChatActivity; accepting posts to the server and opens CashOrderDetailActivity
 * when the result is true.
 */
package com.rendadex.zero.business.canplay.cash

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.canplay.order.CashOrderDetailActivity
import com.rendadex.zero.business.first.topic.TopicDetailActivity
import com.rendadex.zero.business.msg.ChatActivity
import com.rendadex.zero.entity.CanPlayCashDetailBean
import com.rendadex.zero.entity.CanPlayCashListUserBean
import com.rendadex.zero.entity.ReleaseTopicBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.zhy.view.flowlayout.TagFlowLayout

import app.adapter.cash.HeadImageAdapter
import app.adapter.cash.UserCardAdapter
import app.adapter.topic.ReleaseTopicFlowAdapter
import com.rendadex.zero.business.login.LoginNavigator
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogHelper
import app.util.DateFormatter
import app.util.PriceFormatter
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_cash_detail.*

class CashDetailActivity : BaseAppCompatActivity() {

    // Backs the five-column member grid and wraps newList, so the grid is filled by appending to
    // newList and then notifying this adapter.
    var mAdapter: UserCardAdapter? = null
    // Null until loadDetail succeeds; onClick, openChat and joinGroup read it only through safe
    // calls.
    var cashDetail: CanPlayCashDetailBean? = null
    var mTopicAdapter: ReleaseTopicFlowAdapter? = null
    var mImageAdapter: HeadImageAdapter? = null
    // Read from the launching intent and used both as the path segment of the detail request and
    // as the productId posted when accepting.
    var id: String? = null
    // These three lists are created once and passed to the adapters by reference, so they must be
    // changed in place; assigning new lists here would leave the adapters holding the old
    // instances.
    var newList: ArrayList<CanPlayCashListUserBean> = ArrayList()
    var labelList: ArrayList<ReleaseTopicBean> = ArrayList()
    var imageList: ArrayList<String> = ArrayList()

    fun initData() {
        // Must run before loadDetail, which builds its request path from this value.
        id = intent.getStringExtra("id")
    }

    fun initListener() {
        // Registers this activity as the click handler for the three views through the base class,
        // so their taps arrive in onClick; tag taps go to tagClickListener instead.
        setOnClickListener(submitTv)
        setOnClickListener(moreTv)
        setOnClickListener(joinCircle)
        cashDetailFlowLayout.setOnTagClickListener(tagClickListener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.submitTv -> {
                // Accepting sits behind a confirm dialog, and only its confirm callback starts the
                // network request.
                ConfirmDialog(
                    mContext,
                    "接单后请在我的-会玩接单处理",
                    "是否要接单？",
                    object : ConfirmDialog.OnConfirmListener {
                        override fun onConfirm() {
                            acceptOrder()
                        }
                    }).show()
            }

            R.id.moreTv -> {
                // Forwards the circle id together with the group chat id and title; before the
                // detail has loaded, the last two extras are null.
                val intent = Intent(mContext, KanFriendOrderListActivity::class.java)
                intent.putExtra("id", id)
                intent.putExtra("groupChatId", cashDetail?.groupChatId)
                intent.putExtra("circleName",cashDetail?.title)
                startActivity(intent)
            }

            R.id.joinCircle -> {
                // Taps are ignored until the detail has loaded, because the group id comes from
                // it.
                if (cashDetail != null) {
                    joinGroup()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_detail)
        // Order matters: id must be read before loadDetail, and the adapters must be attached
        // before the asynchronous callback notifies them.
        initData()
        initListener()
        initTopicFlow()
        initRecyclers()
        loadDetail()
    }

    fun initRecyclers() {
        mAdapter = UserCardAdapter(mContext, newList)
        cashDetailUserList.layoutManager = GridLayoutManager(mContext, 5)
        cashDetailUserList.adapter = mAdapter

        mImageAdapter = HeadImageAdapter(mContext, imageList)
        cashDetailList.layoutManager = MyLinearLayoutManager(mContext)
        cashDetailList.adapter = mImageAdapter
    }

    fun initTopicFlow() {
        mTopicAdapter = ReleaseTopicFlowAdapter(mContext, labelList)
        cashDetailFlowLayout.adapter = mTopicAdapter
    }

    var tagClickListener =
        TagFlowLayout.OnTagClickListener { view, position, parent ->
            val intent = Intent(mContext, TopicDetailActivity::class.java)
            // The position indexes labelList, the same list the topic adapter displays, so tapping
            // tag 2 opens labelList[2].topicId.
            intent.putExtra("topicId", labelList[position].topicId)
            startActivity(intent)
            true
        }

    fun openChat() {
        // Builds a group-type ChatInfo from the loaded detail and hands it to ChatActivity under
        // the "chatInfo" key.
        val chatInfo = ChatInfo()
        chatInfo.type = V2TIMConversation.V2TIM_GROUP
        chatInfo.id = cashDetail?.groupChatId
        chatInfo.chatName = cashDetail?.title
        val intent = Intent(mContext, ChatActivity::class.java)
        intent.putExtra("chatInfo", chatInfo)
        startActivity(intent)
    }

    fun joinGroup() {
        // no stored login token: ask the user to sign in first
        if (TextUtils.isEmpty(mSp.getToken())) {
            LoginNavigator.startLogin(mContext)
            return
        }
        // The progress dialog shown here is hidden at the start of both callbacks, so each outcome
        // of the SDK call dismisses it.
        ProgressDialogHelper.showProgress()
        V2TIMManager.getInstance().joinGroup(cashDetail?.groupChatId, null,
            object : V2TIMCallback {
                override fun onSuccess() {
                    ProgressDialogHelper.hideProgress()
                    LogUtils.e("====加群成功====")
                    // On success the user goes straight into the group conversation.
                    openChat()
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    ProgressDialogHelper.hideProgress()
                    // Code 6014 sends the user to login, and 10013 is treated like success and
                    // opens the chat. Any other code only reaches the log line below, and the user
                    // sees no message.
                    if (errorCode == 6014) {
                        LoginNavigator.startLogin(mContext)
                    } else if (errorCode == 10013) {
                        //已经是群成员了
                        openChat()
                    }
                    LogUtils.e("====加群失败====$errorCode$errorMsg")
                }

            })
    }

    fun loadDetail() {
        OkGoUtil.get("https://api.example/api/innovation/v1/innovationService/circleDetail/" + id)
            .execute(object : JsonCallback<BaseResponse<CanPlayCashDetailBean>>() {

                override fun onError(response: Response<BaseResponse<CanPlayCashDetailBean>>) {
                    // Failures go to the shared ErrorBackUtil handler, and the page keeps its
                    // empty views and null cashDetail.
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<CanPlayCashDetailBean>>) {
                    // Stored before any view update, so later click handlers see the same object
                    // the views were filled from.
                    cashDetail = response.body().data
                    toolbar.setTitleName(cashDetail?.title)
                    titleTv.text = cashDetail?.title
                    timeTv.text = "${DateFormatter.formatDate(cashDetail?.endTime)}截止"
                    addressTv.text = "征集区域：${cashDetail?.province}${cashDetail?.city}"
                    // The commission is formatted only when the detail exists; if PriceFormatter
                    // returned "12.50", the text would read "¥12.50元/个".
                    priceTv.text = "¥${cashDetail?.let { PriceFormatter.formatPrice(it.commission) }}元/个"
                    numTv.text = "${cashDetail?.needTotal}个"
                    nameTv.text = "${cashDetail?.seriesName}${cashDetail?.modelName}"
                    circleNameTv.text = cashDetail?.title
                    // Quoted and guide prices are shown as received with a 万 suffix, so 18.8
                    // becomes "18.8万".
                    priceOneTv.text = "${cashDetail?.quotedPrice}万"
                    priceTwoTv.text = "${cashDetail?.vendorGuided}万"
                    detailTv.text = cashDetail?.detail
                    if (cashDetail?.topicDTOList != null) {
                        // Appends rather than replaces, which relies on this callback running once
                        // per onCreate.
                        labelList.addAll(cashDetail?.topicDTOList!!)
                    }
                    mTopicAdapter?.notifyDataChanged()
                    // A missing or empty member list hides both the "more" row and the grid;
                    // otherwise both are shown and the members are appended.
                    if (cashDetail?.headList.isNullOrEmpty()) {
                        moreLayout.visibility = View.GONE
                        cashDetailUserList.visibility = View.GONE
                    } else {
                        moreLayout.visibility = View.VISIBLE
                        cashDetailUserList.visibility = View.VISIBLE
                        newList.addAll(cashDetail?.headList!!)
                        mAdapter?.notifyDataSetChanged()
                    }
                    if (cashDetail?.imageList != null) {
                        imageList.addAll(cashDetail?.imageList!!)
                    }
                    // Notified even when nothing was added; a footprint is then recorded with the
                    // product id and title.
                    mImageAdapter?.notifyDataSetChanged()
                    //增加足迹
                    addPageView(cashDetail?.productId, cashDetail?.title)
                }
            })
    }

    /**
     * 攥车接单
     */
    fun acceptOrder() {
        ProgressDialogHelper.showProgress()
        // Sends the activity's id as the productId form parameter.
        OkGoUtil.post("https://api.example/api/innovation/v1/innovationAccept/add/productId")
            .params(
                "productId",
                id
            )
            .execute(object : JsonCallback<BaseResponse<Boolean>>() {

                override fun onError(response: Response<BaseResponse<Boolean>>) {
                    // Hides the progress dialog before the shared error handling runs.
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogHelper.hideProgress()
                    val isSuccess = response.body().data
                    // Only a true result opens the order detail for the same id; false shows a
                    // failure toast and the user stays on this page.
                    if (isSuccess) {
                        val intent = Intent(mContext, CashOrderDetailActivity::class.java)
                        intent.putExtra("id", id)
                        startActivity(intent)
                    } else {
                        ToastUtils.showLong("接单失败")
                    }
                }
            })
    }
}
