/*
 * Shows the detail of one item whose id arrives as the "id" extra, and lets the user open its
 * group chat or accept an order for it. onCreate reads the id, wires the click and tag listeners,
 * binds three adapters to the list fields, then starts the detail fetch. The fetch callback stores
 * the result in canPlayBean, fills the text views and appends to the lists, which the adapters
 * read in place. The join, "more" and accept actions all read skillId or canPlayBean, and
 * canPlayBean stays null until the fetch succeeds.
 */
package com.rendadex.zero.business.canplay.skill

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.topic.CanPlayPicAdapter
import app.adapter.topic.ReleaseTopicFlowAdapter
import app.adapter.topic.UserHeadAdapter
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogHelper
import com.rendadex.zero.business.login.LoginNavigator
import app.util.DateFormatter
import app.util.PriceFormatter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lzy.okgo.model.Response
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
import kotlinx.android.synthetic.main.activity_can_play_detail.*

class SkillDetailActivity : BaseAppCompatActivity() {

    // The adapters are created in initListAdapters and initTopicAdapter during onCreate, so they
    // are null only before that point.
    var userAdapter: UserHeadAdapter? = null
    var picAdapter: CanPlayPicAdapter? = null
    var topicAdapter: ReleaseTopicFlowAdapter? = null
    // Assigned only in loadDetail's success callback, so every reader uses safe calls.
    var canPlayBean: CanPlayListBean? = null
    // Read from the intent in initData. It is used in the fetch path, as the accept parameter, and
    // as an extra for the next screens.
    var skillId: String? = null

    // The adapters hold these same list objects, so loadDetail appends to them and then notifies
    // rather than replacing them.
    val userHeads = ArrayList<UserHeadBean>()
    val topics = arrayListOf<ReleaseTopicBean>()
    val pics = arrayListOf<CanPlayPicBean>()

    private fun initData() {
        skillId = intent.getStringExtra("id")
    }

    private fun initListener() {
        setOnClickListener(canPlayRelease)
        setOnClickListener(moreTv)
        setOnClickListener(joinCircle)
        setOnClickListener(submitTv)

        // The tag positions index into topics, the list given to topicAdapter.
        skillDetailFlowLayout.setOnTagClickListener(tagClickListener)
    }

    /**
     * 标签点击事件
     */
    private val tagClickListener = TagFlowLayout.OnTagClickListener { view, position, parent ->
        startActivity(Intent(mContext, TopicDetailActivity::class.java).apply {
            // Position maps straight into topics because the flow layout renders that list in
            // order.
            putExtra("topicId", topics[position].topicId)
        })
        // Returning true marks the tag click as consumed.
        true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.canPlayRelease -> startActivity(Intent(mContext, ReleaseCanPlayActivity::class.java).apply {
                putExtra("type", 2)
            })
            // Does nothing until the detail has loaded, because run only executes on a non-null
            // canPlayBean.
            R.id.joinCircle -> canPlayBean?.run { joinGroup() }
            R.id.moreTv -> startActivity(Intent(mContext, KanFriendOrderListActivity::class.java).apply {
                putExtra("id", skillId)
                putExtra("groupChatId", canPlayBean?.groupChatId)
                putExtra("circleName", canPlayBean?.title)
            })
            R.id.submitTv -> {
                // acceptOrder runs only after the user confirms in the dialog.
                ConfirmDialog(mContext, "接单后请在我的-会玩接单处理", "是否要接单？",
                    object : ConfirmDialog.OnConfirmListener {
                        override fun onConfirm() {
                            acceptOrder()
                        }
                    }).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before the init calls below, because they reach layout
        // views through synthetic properties.
        setContentView(2131493060)
        initData()
        initListener()
        // The adapters must be attached before loadDetail, since its callback only appends data
        // and notifies them.
        initTopicAdapter()
        initListAdapters()
        loadDetail()
    }

    private fun initListAdapters() {
        userAdapter = UserHeadAdapter(mContext, userHeads)
        // Five heads per row, so twelve order heads take three rows.
        skillDetailUserList.layoutManager = GridLayoutManager(mContext, 5)
        skillDetailUserList.adapter = userAdapter

        picAdapter = CanPlayPicAdapter(mContext, pics)
        skillDetailList.layoutManager = MyLinearLayoutManager(mContext)
        skillDetailList.adapter = picAdapter
    }

    private fun initTopicAdapter() {
        topicAdapter = ReleaseTopicFlowAdapter(mContext, topics)
        skillDetailFlowLayout.adapter = topicAdapter
    }

    /**
     * 打开群聊
     */
    private fun openGroupChat() {
        val chatInfo = ChatInfo().apply {
            // 群聊
            type = 2
            // Both values come from the loaded detail, so this is reached only through joinGroup
            // on a non-null canPlayBean.
            id = canPlayBean?.groupChatId
            chatName = canPlayBean?.title
        }
        val intent = Intent(mContext, ChatActivity::class.java)
        intent.putExtra("chatInfo", chatInfo)
        startActivity(intent)
    }

    /**
     * 加入群聊
     */
    private fun joinGroup() {
        // A user with no stored id is sent to login, and no join is attempted.
        if (TextUtils.isEmpty(mSp.userId)) {
            LoginNavigator.startLogin(mContext)
            return
        }
        ProgressDialogHelper.showProgress()
        // The group id comes from the loaded detail and no join message is sent. The callback
        // hides the progress dialog on both outcomes.
        V2TIMManager.getInstance().joinGroup(canPlayBean?.groupChatId, null, object : V2TIMCallback {
            override fun onSuccess() {
                ProgressDialogHelper.hideProgress()
                LogUtils.e("====加群成功====")
                openGroupChat()
            }

            override fun onError(code: Int, message: String?) {
                ProgressDialogHelper.hideProgress()
                // Code 6014 leads to login and code 10013 opens the chat as if the join had
                // worked. Any other code is only logged.
                when (code) {
                    6014 -> LoginNavigator.startLogin(mContext)
                    10013 -> openGroupChat()
                }
                LogUtils.e("====加群失败====$code$message")
            }
        })
    }

    private fun loadDetail() {
        OkGoUtil.get("https://api.example/api/innovation/v1/innovationService/detail/" + skillId)
            .execute(object : JsonCallback<BaseResponse<CanPlayListBean>>() {
                override fun onSuccess(response: Response<BaseResponse<CanPlayListBean>>) {
                    // The loaded bean drives every view below and becomes the source for the later
                    // join, more and accept actions.
                    canPlayBean = response.body().data
                    toolbar.setTitleName(canPlayBean?.title)
                    titleTv.text = canPlayBean?.title
                    circleNameTv.text = canPlayBean?.title
                    // The start and end times are each formatted and joined with a dash into a
                    // single range.
                    val timeStr = DateFormatter.format(canPlayBean?.startTime) + "—" + DateFormatter.format(canPlayBean?.endTime)
                    timeTv.text = timeStr
                    // The commission is formatted by PriceFormatter between a currency prefix and
                    // a per-unit suffix.
                    priceTv.text = "¥" + canPlayBean?.let { PriceFormatter.formatPrice(it.commission) } + "/个"
                    numTv.text = "${canPlayBean?.schemeTotal}个"
                    dateTv.text = "${canPlayBean?.deadLine}天"
                    contentTv.text = canPlayBean?.detail

                    // A null or empty order list hides both the "more" link and the head grid.
                    if (canPlayBean?.orderList.isNullOrEmpty()) {
                        moreLayout.visibility = View.GONE
                        skillDetailUserList.visibility = View.GONE
                    } else {
                        moreLayout.visibility = View.VISIBLE
                        skillDetailUserList.visibility = View.VISIBLE
                        // This appends without clearing. loadDetail runs once from onCreate, so
                        // the list starts empty.
                        userHeads.addAll(canPlayBean?.orderList!!)
                        userAdapter?.notifyDataSetChanged()
                    }

                    if (!canPlayBean?.topicDTOList.isNullOrEmpty()) {
                        topics.addAll(canPlayBean?.topicDTOList!!)
                    }
                    // The adapter is notified even when nothing was added, so the flow layout
                    // redraws either way.
                    topicAdapter?.notifyDataChanged()

                    if (!canPlayBean?.supplementPicList.isNullOrEmpty()) {
                        pics.addAll(canPlayBean?.supplementPicList!!)
                    }
                    picAdapter?.notifyDataSetChanged()

                    // Records a page view under the loaded item's id.
                    addPageView(canPlayBean?.id, "技术实现详情")
                }

                override fun onError(response: Response<BaseResponse<CanPlayListBean>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    /**
     * 接单
     */
    private fun acceptOrder() {
        ProgressDialogHelper.showProgress()
        // skillId is sent as the productId form parameter.
        OkGoUtil.post("https://api.example/api/innovation/v1/innovationAccept/add/productId")
            .params("productId", skillId)
            .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogHelper.hideProgress()
                    // The data is read as a non-null Boolean. True opens the order detail screen
                    // for this id, and false shows a failure toast.
                    val isSuccess: Boolean = response.body().data
                    if (isSuccess) {
                        startActivity(Intent(mContext, IdeaOrderDetailActivity::class.java).apply {
                            putExtra("id", skillId)
                        })
                    } else {
                        ToastUtils.showLong("接单失败")
                    }
                    // The tracking event is sent after either result branch, but not from onError.
                    addCustomAgentTrack(skillId, canPlayBean?.title, "can_play_technology_content_partake")
                }

                override fun onError(response: Response<BaseResponse<Boolean>>) {
                    // The progress dialog is hidden on both callbacks, so it cannot stay on screen
                    // after a failed request.
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }
}
