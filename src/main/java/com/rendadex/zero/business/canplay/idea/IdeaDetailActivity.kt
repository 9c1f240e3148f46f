/*
 * Shows one idea-collection item, chosen by the "id" extra, and lets the user join its group chat,
 * open the participants' order list or accept an order. onCreate reads the id, registers click and
 * tag listeners, binds three adapters to lists the activity owns, and then requests the detail.
 * The success callback stores the loaded bean in canPlayDetail, fills the text views, and appends
 * the bean's head, topic and picture lists to the bound lists before notifying each adapter.
 * Joining the chat and opening the list read canPlayDetail, so they rely on the detail having
 * loaded first. Accepting an order shows a confirm dialog, then sends a POST, and opens the order
 * detail screen when the result is true.
 */
package com.rendadex.zero.business.canplay.idea

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.canplay.ReleaseCanPlayActivity
import com.rendadex.zero.business.canplay.cash.KanFriendOrderListActivity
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
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import com.lzy.okgo.model.Response
import com.rendadex.zero.business.login.LoginNavigator
import app.dialog.ProgressDialogHelper
import app.adapter.topic.CanPlayPicAdapter
import app.adapter.topic.ReleaseTopicFlowAdapter
import app.adapter.topic.UserHeadAdapter
import app.util.DateFormatter
import app.util.PriceFormatter
import app.dialog.ConfirmDialog
import kotlinx.android.synthetic.main.activity_idea_detail_layout.*

/**
 * 创意征集可玩详情页
 */
class IdeaDetailActivity:BaseAppCompatActivity() {
    var userAdapter:UserHeadAdapter? =null
    // Set only in loadDetail's success callback and null until then. Actions that read it do
    // nothing or pass null extras if used before the response arrives.
    var canPlayDetail:CanPlayListBean? =null
    var picAdapter:CanPlayPicAdapter? = null
    var topicAdapter:ReleaseTopicFlowAdapter? = null
    // Read from the "id" extra. It is the path suffix of the detail URL, the productId when
    // accepting, and the extra passed to the next screens.
    var id:String?=null
    // Each list is handed to its adapter once in onCreate and only appended to afterwards, so a
    // notify call is enough for the adapter to show new items.
    var userHeadList = ArrayList<UserHeadBean>()
    var topicList = ArrayList<ReleaseTopicBean>()
    var picList = ArrayList<CanPlayPicBean>()
    fun initData() {
        id = intent.getStringExtra("id")
    }

    fun initListener() {
        setOnClickListener(canPlayRelease)
        setOnClickListener(moreTv)
        setOnClickListener(joinCircle)
        setOnClickListener(submitTv)
        ideaDetailFlowLayout.setOnTagClickListener(tagClickListener)
    }

    // Handles clicks for the four views registered in initListener. Any other id falls into the
    // empty branch.
    override fun onClick(v: View?) {
        when(v?.id){
            // Opens the release screen with type 1 and passes nothing from this item.
            R.id.canPlayRelease -> {
                startActivity(Intent(mContext,ReleaseCanPlayActivity::class.java).putExtra("type",1))
            }
            R.id.joinCircle ->{ //参与
                // Before the detail loads, canPlayDetail is null and the tap is ignored.
                canPlayDetail?.let { joinGroup() }

            }
            R.id.moreTv ->{ //看好友列表
                val intent = Intent(mContext,KanFriendOrderListActivity::class.java)
                intent.putExtra("id",id)
                intent.putExtra("groupChatId",canPlayDetail?.groupChatId)
                intent.putExtra("circleName",canPlayDetail?.title)
                startActivity(intent)
            }
            R.id.submitTv ->{
                // The accept request is sent only after the user confirms in this dialog.
                ConfirmDialog(mContext, "接单后请在我的-会玩接单处理", "是否要接单？", object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        submitAcceptOrder()
                    }
                }).show()
            }
            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_idea_detail_layout)
        initData()
        initListener()
        // Adapters are bound before loadDetail runs, so the notify calls in its callback reach
        // adapters already attached to their views.
        initTopicFlow()
        initRecyclers()
        loadDetail()
    }

    private fun initRecyclers() {
        userAdapter = UserHeadAdapter(mContext,userHeadList)
        // Shows five heads per row. For example, 7 participants give one row of 5 and a second row
        // of 2.
        ideaDetailUserList.layoutManager = GridLayoutManager(mContext,5)
        ideaDetailUserList.adapter = userAdapter

        picAdapter = CanPlayPicAdapter(mContext,picList)
        ideaDetailList.layoutManager = MyLinearLayoutManager(mContext)
        ideaDetailList.adapter = picAdapter
    }

    private fun initTopicFlow() {
        topicAdapter = ReleaseTopicFlowAdapter(mContext,topicList)
        ideaDetailFlowLayout.adapter = topicAdapter
    }

    private val tagClickListener = object : TagFlowLayout.OnTagClickListener {
        override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
            val intent = Intent(mContext,TopicDetailActivity::class.java)
            // position indexes topicList directly. This lines up because the flow adapter was
            // built on the same list.
            intent.putExtra("topicId",topicList[position].topicId)
            startActivity(intent)
            return true
        }
    }

    private fun joinGroup() {
        // Without a token the user is sent to login and no join is attempted.
        if (TextUtils.isEmpty(mSp.getToken())) {
            LoginNavigator.startLogin(mContext)
            return
        }
        // progress is dismissed in both callbacks, so it does not stay on screen once the SDK
        // answers.
        progress.show()
        V2TIMManager.getInstance().joinGroup(canPlayDetail?.groupChatId, null, object : V2TIMCallback {
            override fun onSuccess() {
                progress.dismiss()
                LogUtils.e("====加群成功====")
                openGroupChat()
            }

            override fun onError(code: Int, desc: String?) {
                progress.dismiss()
                LogUtils.e("====加群失败====$code$desc")
                // Code 6014 sends the user to login and code 10013 opens the chat as a success
                // would. Any other code is only logged.
                when (code) {
                    6014 -> {
                        LoginNavigator.startLogin(mContext)
                    }
                    10013 -> {
                        openGroupChat()
                    }
                }
            }
        })
    }

    /**
     * 打开群聊
     */
    private fun openGroupChat() {
        val info = ChatInfo()
        info.type = 2
        // The chat uses the group id and title held in canPlayDetail at the time of the call.
        info.id = canPlayDetail?.groupChatId
        info.chatName = canPlayDetail?.title
        val intent = Intent(mContext, ChatActivity::class.java)
        intent.putExtra("chatInfo", info)
        startActivity(intent)
    }

    private fun loadDetail(){
        // The item id is appended to the path, and one response fills every view below.
        OkGoUtil.get("https://api.app.example/api/innovation/v1/innovationService/detail/"+id).execute(object :JsonCallback<BaseResponse<CanPlayListBean>>(){

            override fun onError(response: Response<BaseResponse<CanPlayListBean>>) {
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<CanPlayListBean>>) {
                canPlayDetail = response.body().data
                //标题
                toolbar.setTitleName(canPlayDetail?.title)

                titleTv.text = canPlayDetail?.title
                //副标题
                circleNameTv.text = canPlayDetail?.title
                //时间
                timeTv.text = "${DateFormatter.formatDate(canPlayDetail?.startTime)}—${DateFormatter.formatDate(canPlayDetail?.endTime)}"
                //价格
                priceTv.text = "¥${canPlayDetail?.let { PriceFormatter.formatPrice(it.commission) }}/个"
                //数量
                numTv.text = "${canPlayDetail?.creativityTotal}个"
                //内容
                contentTv.text = canPlayDetail?.detail

                //加入状况
                if (canPlayDetail?.orderList.isNullOrEmpty()){
                    // A null or empty order list hides both the "more" row and the head grid, so
                    // the friend-list entry is not shown.
                    moreLayout.visibility = View.GONE
                    ideaDetailUserList.visibility = View.GONE
                }else{
                    moreLayout.visibility = View.VISIBLE
                    ideaDetailUserList.visibility = View.VISIBLE
                    canPlayDetail?.orderList?.let { userHeadList.addAll(it) }
                    userAdapter?.notifyDataSetChanged()
                }

                //话题
                canPlayDetail?.topicDTOList?.let { topicList.addAll(it) }
                // The flow adapter refreshes through its own notifyDataChanged rather than
                // RecyclerView's notifyDataSetChanged.
                topicAdapter?.notifyDataChanged()

                //补充物料
                canPlayDetail?.supplementPicList?.let { picList.addAll(it) }
                picAdapter?.notifyDataSetChanged()
                // Records a page view for the loaded item after the views are filled.
                addPageView(canPlayDetail?.id,"创意征集详情")
            }
        })
    }
    /**
     * 提交接单
     */
    private fun submitAcceptOrder(){
        // This dialog is hidden first in both callbacks before anything else runs.
        ProgressDialogHelper.showProgress()
        // The item id is sent as the productId form parameter, while the URL path stays fixed.
        OkGoUtil.post("https://api.app.example/api/innovation/v1/innovationAccept/add/productId").params("productId",id).execute(object : JsonCallback<BaseResponse<Boolean>>(){
            override fun onError(response: Response<BaseResponse<Boolean>>) {
                ProgressDialogHelper.hideProgress()
                ErrorBackUtil.onErrorMsg(response)

            }

            override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                ProgressDialogHelper.hideProgress()
                val isSuccess = response.body().data
                // The tracking event is sent on every successful response, whether data is true or
                // false.
                addCustomAgentTrack(id, canPlayDetail?.title, "can_play_creative_content_participation")
                // true opens the order detail for the same id, and false only shows a toast.
                if (isSuccess){
                    //跳转订单详情
                    val intent = Intent(mContext,IdeaOrderDetailActivity::class.java)
                    intent.putExtra("id",id)
                    startActivity(intent)
                }else{
                    ToastUtils.showLong("接单失败")
                }
            }
        })
    }
}
