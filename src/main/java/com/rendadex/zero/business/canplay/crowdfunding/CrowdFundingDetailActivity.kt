/*
 * Shows one crowdfunding item, whose id comes from the launching intent's "id" extra, and lets the
 * user open its topics, join its group chat, accept an order or view accepted orders. onCreate
 * reads the id, wires the click handlers and binds three adapters to this activity's own lists
 * before it fetches the detail. The response fills the text views, appends into those lists and
 * then notifies the adapters. canPlayBean holds the fetched item, and the click handlers read its
 * title and group id, so joining the chat does nothing until a fetch has returned data. Acceptance
 * posts the id and, on a true result, opens the order detail screen.
 */
package com.rendadex.zero.business.canplay.crowdfunding

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.canplay.ReleaseCanPlayActivity
import com.rendadex.zero.business.canplay.cash.KanFriendOrderListActivity
import com.rendadex.zero.business.canplay.idea.IdeaOrderDetailActivity
import com.rendadex.zero.business.first.topic.TopicDetailActivity
import com.rendadex.zero.business.msg.ChatActivity
import com.rendadex.zero.entity.CanPlayListBean
import com.rendadex.zero.entity.CanPlayPicBean
import com.rendadex.zero.entity.ReleaseTopicBean
import com.rendadex.zero.entity.UserHeadBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.zhy.view.flowlayout.TagFlowLayout

import app.adapter.topic.CanPlayPicAdapter
import app.adapter.topic.ReleaseTopicFlowAdapter
import app.adapter.topic.UserHeadAdapter
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogHelper
import com.rendadex.zero.business.login.LoginNavigator
import app.util.DateFormatter
import app.util.PriceFormatter
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_crowd_founding_detail.*

/**
 * 优品众筹详情
 */
class CrowdFundingDetailActivity : BaseAppCompatActivity() {

    // Each adapter wraps one of the lists below; all three stay null until onCreate runs
    // initTagFlowLayout and initRecyclerViews.
    var userAdapter: UserHeadAdapter? = null
    var picAdapter: CanPlayPicAdapter? = null
    var tagAdapter: ReleaseTopicFlowAdapter? = null

    // Set from the detail response, and null before it arrives or when the response data is null;
    // openGroupChat and the order-list branch read its title and groupChatId.
    var canPlayBean: CanPlayListBean? = null
    // Used in the detail URL, sent as productId when accepting, and passed on to the order list
    // and order detail screens.
    var detailId: String? = null

    // The adapters are built over these same list instances, so loadDetail only appends to them
    // and notifies rather than replacing the adapters.
    var userHeads = ArrayList<UserHeadBean>()
    var picList = ArrayList<CanPlayPicBean>()
    var topicList = ArrayList<ReleaseTopicBean>()

    fun initData() {
        detailId = intent.getStringExtra("id")
    }

    // The four views share onClick below, while tag taps go to tagClickListener instead.
    fun initListener() {
        setOnClickListener(canPlayRelease)
        setOnClickListener(joinCircle)
        setOnClickListener(submitTv)
        setOnClickListener(moreTv)
        crowdFundingDetailFlowLayout.setOnTagClickListener(tagClickListener)
    }

    override fun onClick(v: View?) {
        // A null view or an id with no branch does nothing.
        when (v?.id) {
            //可玩发布
            R.id.canPlayRelease -> {
                startActivity(Intent(mContext, ReleaseCanPlayActivity::class.java).apply {
                    putExtra("type", 3)
                })
            }
            //加入群聊
            R.id.joinCircle -> {
                // Returns early until the detail has loaded, because the group id to join comes
                // from canPlayBean.
                if (canPlayBean == null) return
                joinGroupChat()
            }
            //确认接单
            R.id.submitTv -> {
                // acceptOrder runs only from the dialog's confirm action, never directly on the
                // click.
                ConfirmDialog(mContext, "接单后请在我的-会玩接单处理", "是否要接单？") {
                    acceptOrder()
                }.show()
            }
            //查看接单
            2131299076 -> {
                // Title and groupChatId are null here if the detail has not loaded yet.
                startActivity(Intent(mContext, KanFriendOrderListActivity::class.java).apply {
                    putExtra("id", detailId)
                    putExtra("groupChatId", canPlayBean?.groupChatId)
                    putExtra("circleName", canPlayBean?.title)
                })
            }
        }
    }

    // Opens the chat screen for the item's group; called after a successful join and also when
    // joining fails with code 10013.
    private fun openGroupChat() {
        val chatInfo = ChatInfo()
        chatInfo.type = 2
        chatInfo.id = canPlayBean?.groupChatId
        chatInfo.chatName = canPlayBean?.title
        startActivity(Intent(mContext, ChatActivity::class.java).apply { putExtra("chatInfo", chatInfo) })
    }

    /**
     * 加入群聊
     */
    fun joinGroupChat() {
        //跳转登录页
        if (mSp.userId.isNullOrEmpty()) {
            // With no stored user id, login opens instead and no join request is sent or progress
            // shown.
            LoginNavigator.startLogin(mContext)
            return
        }
        // Both callbacks dismiss this dialog, so it closes on success and on every error.
        progress.show()

        V2TIMManager.getInstance().joinGroup(
            canPlayBean?.groupChatId,
            null,
            object : V2TIMCallback {
                override fun onSuccess() {
                    progress.dismiss()
                    LogUtils.e("====加群成功====")
                    openGroupChat()

                }

                override fun onError(code: Int, desc: String?) {
                    progress.dismiss()
                    // Only two codes lead anywhere: 6014 opens login and 10013 opens the chat as a
                    // success would; any other code just closes progress and logs.
                    when (code) {
                        6014 -> {
                            LoginNavigator.startLogin(mContext)
                        }
                        10013 -> {
                            openGroupChat()
                        }
                    }
                    LogUtils.e("====加群失败====$code$desc")
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: views exist only after setContentView, initData sets detailId before
        // loadDetail builds the URL, and adapters are bound before the response notifies them.
        setContentView(R.layout.activity_crowd_founding_detail)
        initData()
        initListener()
        initTagFlowLayout()
        initRecyclerViews()
        loadDetail()
    }

    fun initRecyclerViews() {
        userAdapter = UserHeadAdapter(mContext, userHeads)
        // User heads are laid out five to a row.
        crowdFundingDetailUserList.layoutManager = GridLayoutManager(mContext, 5)
        crowdFundingDetailUserList.adapter = userAdapter

        picAdapter = CanPlayPicAdapter(mContext, picList)
        crowdFundingDetailList.layoutManager = MyLinearLayoutManager(mContext)
        crowdFundingDetailList.adapter = picAdapter
    }

    fun initTagFlowLayout() {
        tagAdapter = ReleaseTopicFlowAdapter(mContext, topicList)
        crowdFundingDetailFlowLayout.setAdapter(tagAdapter)
    }

    // position indexes topicList, the same list the tag adapter was built over; returning true
    // marks the tap as consumed.
    private val tagClickListener = TagFlowLayout.OnTagClickListener { _, position, _ ->
        //跳转话题详情
        startActivity(Intent(mContext, TopicDetailActivity::class.java).apply {
            putExtra("topicId", topicList[position].topicId)
        })
        true
    }

    fun loadDetail() {
        OkGoUtil.get("https://api.example/api/innovation/v1/innovationService/detail/$detailId")
            .execute(object :
                JsonCallback<BaseResponse<CanPlayListBean?>>() {
                override fun onSuccess(response: Response<BaseResponse<CanPlayListBean?>>) {
                    // Every later read goes through safe calls, so null data leaves canPlayBean
                    // null and later join taps return early.
                    canPlayBean = response.body().data
                    toolbar.setTitleName(canPlayBean?.title)

                    titleTv.text = canPlayBean?.title
                    circleNameTv.text = canPlayBean?.title
                    //时间
                    timeTv.text =
                        DateFormatter.formatDate(canPlayBean?.startTime) + "—" + DateFormatter.formatDate(
                            canPlayBean?.endTime
                        )
                    // 佣金
                    priceTv.text = "¥${canPlayBean?.let { PriceFormatter.formatPrice(it.commission) }}/个"
                    // For example, a schemeTotal of 20 is shown as "20个".
                    numTv.text = "${canPlayBean?.schemeTotal}个"
                    //剩余天数
                    dateTv.text = "${canPlayBean?.deadLine}天"
                    contentTv.text = canPlayBean?.detail

                    // With no orders, the more section and the head grid are hidden; otherwise the
                    // orders are appended to userHeads and the grid redrawn.
                    if (canPlayBean?.orderList.isNullOrEmpty()) {
                        moreLayout.visibility = View.GONE
                        crowdFundingDetailUserList.visibility = View.GONE
                    } else {
                        moreLayout.visibility = View.VISIBLE
                        crowdFundingDetailUserList.visibility = View.VISIBLE
                        userHeads.addAll(canPlayBean?.orderList!!)
                        userAdapter?.notifyDataSetChanged()
                    }

                    //标签列表
                    canPlayBean?.topicDTOList?.let { topicList.addAll(it) }
                    // TagFlowLayout's adapter is refreshed with notifyDataChanged, not with
                    // RecyclerView's notifyDataSetChanged.
                    tagAdapter?.notifyDataChanged()

                    //图片列表
                    canPlayBean?.supplementPicList?.let { picList.addAll(it) }
                    picAdapter?.notifyDataSetChanged()

                    //添加pv
                    addPageView(canPlayBean?.id, "优品众筹详情")
                }

                override fun onError(response: Response<BaseResponse<CanPlayListBean?>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * 确认接单
     */
    private fun acceptOrder() {
        ProgressDialogHelper.showProgress()
        // The item id goes as the productId request parameter.
        OkGoUtil.post("https://api.example/api/innovation/v1/innovationAccept/add/productId")
            .params(
                "productId",
                detailId
            )
            .execute(object :
                JsonCallback<BaseResponse<Boolean>>() {
                override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogHelper.hideProgress()
                    val result = response.body().data
                    // Only a true result opens the order detail for this item; false shows a
                    // failure toast and stays on the page.
                    if (result) {
                        startActivity(Intent(mContext, IdeaOrderDetailActivity::class.java).apply {
                            putExtra("id", detailId)
                        })
                    } else {
                        ToastUtils.showLong("接单失败")
                    }
                    // The tracking event is sent after any successful response, whether or not the
                    // order was accepted, but not when the request fails.
                    addCustomAgentTrack(
                        detailId,
                        canPlayBean?.title,
                        "can_play_crowdfunding_content_partake"
                    )
                }

                override fun onError(response: Response<BaseResponse<Boolean>>) {
                    // Progress is hidden on failure too, before the error message is shown.
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }
}
