/*
 * Shows one community activity, identified by the launching intent's "id" extra, and lets the user
 * follow or unfollow its publisher, join or leave it, enter its group chat, and open its member
 * list. onCreate reads the id, registers click targets and binds two adapters to in-place lists,
 * then calls loadDetail, which fetches the activity and fills every view. activityDetail holds the
 * latest server result, and click handlers read it and do nothing while it is null. Follow,
 * unfollow and join requests do not change the screen themselves: each success calls loadDetail
 * again, so visible state is re-read from the server.
 */
package com.rendadex.zero.business.canplay.community

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.topic.CommunityPicAdapter
import app.community.adapter.UserHeadAdapter
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogHelper
import app.dialog.ShareSheetDialog
import app.util.DateFormatter
import app.util.GlideImageLoader
import app.util.PriceFormatter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.imageview.ShapeableImageView
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.msg.ChatActivity
import com.rendadex.zero.entity.CommunityDetailBean
import com.rendadex.zero.entity.CommunityDetailUserBean
import com.rendadex.zero.entity.CommunityPicBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.lzy.okgo.model.Response
import com.rendadex.zero.business.login.LoginNavigator
import org.json.JSONException
import org.json.JSONObject

class CommunityDetailActivity : BaseAppCompatActivity() {
    /**
     * Created in initRecyclerViews over joinedUsers and null before that, which is why loadDetail
     * notifies it through a safe call.
     */
    var userAdapter: UserHeadAdapter? = null
    var picAdapter: CommunityPicAdapter? = null
    /**
     * Replaced whole on every successful loadDetail; null until the first response arrives, so
     * every action in onClick is guarded by it.
     */
    var activityDetail: CommunityDetailBean? = null
    var activityId: String? = null
    /**
     * Shared by reference with userAdapter, so loadDetail clears and refills this same list rather
     * than assigning a new one; a new list would leave the adapter showing the old items.
     */
    var joinedUsers: ArrayList<CommunityDetailUserBean> = ArrayList()
    /**
     * Shared by reference with picAdapter in the same way as joinedUsers.
     */
    var pictures: ArrayList<CommunityPicBean> = ArrayList()

    /**
     * Must run before loadDetail, because the detail URL is built from activityId.
     */
    fun initData() {
        activityId = intent.getStringExtra("id")
    }

    /**
     * Taps on each registered view are sent to onClick, which dispatches by view id.
     */
    fun initListener() {
        setOnClickListener(findViewById(R.id.followLayout))
        setOnClickListener(findViewById(R.id.moreTv))
        setOnClickListener(findViewById(R.id.joinCircle))
        setOnClickListener(findViewById(R.id.submitTv))
        setOnClickListener(findViewById(R.id.followLayout))
        setOnClickListener(findViewById(R.id.followedTv))
        setOnClickListener(findViewById(R.id.chatLayout))
    }

    /**
     * Shows the progress dialog, posts a follow request for the given user id and hides the dialog
     * on either outcome; success reloads the whole detail so focusStatus, and with it which follow
     * control is visible, comes back from the server.
     */
    fun followUser(id: String) {
        ProgressDialogHelper.showProgress()
        OkGoUtil.post("https://api.example/api/customer/v1/userFans/add/" + id)
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onError(response: Response<BaseResponse<String>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    ProgressDialogHelper.hideProgress()
                    loadDetail()
                }
            })
    }

    /**
     * Same flow as followUser but sends a PUT to the cancel endpoint; the follow controls change
     * only after loadDetail returns.
     */
    fun unfollowUser(id: String) {
        ProgressDialogHelper.showProgress()
        OkGoUtil.put("https://api.example/api/customer/v1/userFans/cancel/" + id)
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onError(response: Response<BaseResponse<String>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    ProgressDialogHelper.hideProgress()
                    loadDetail()
                }
            })
    }

    override fun onClick(v: View?) {
        // The follow branches reach the id through activityPublisher and uid, so a null anywhere
        // in that chain makes the tap do nothing.
        when (v?.id) {
            R.id.joinCircle -> {ConfirmDialog(mContext, "功能正在开发中...", true, null).show()}
            R.id.followLayout -> {activityDetail?.activityPublisher?.uid?.let { followUser(it) }}
            R.id.followedTv -> {activityDetail?.activityPublisher?.uid?.let { unfollowUser(it) }}
            R.id.chatLayout -> {if (activityDetail != null) joinGroupChat()}
            R.id.moreTv -> {
                if (activityDetail != null) {
                    val intent = Intent(mContext, CommunityUserListActivity::class.java)
                    intent.putExtra("id", activityDetail?.productId)
                    intent.putExtra("groupChatId", activityDetail?.groupChatId)
                    intent.putExtra("circleName", activityDetail?.title)
                    startActivity(intent)
                }
            }
            R.id.submitTv -> {
                if (activityDetail != null) {
                    // Only joinStatus 1 asks for confirmation before leaving; any other value
                    // calls toggleJoin straight away. Example: joinStatus 0 sends status 1 with no
                    // dialog.
                    if (activityDetail?.joinStatus == 1) {
                        ConfirmDialog(mContext, "是否要退出此活动？", object : ConfirmDialog.OnConfirmListener {
                            override fun onConfirm() {
                                toggleJoin()
                            }
                        }).show()
                    } else {
                        toggleJoin()
                    }
                }
            }
            // Builds the share sheet from the activity's title, detail, poster and shareUrl, which
            // may each be null.
            R.id.submitLayout -> {
                if (activityDetail != null) {
                    val shareDialog =
                        ShareSheetDialog(
                            mContext,
                            activityDetail?.title,
                            activityDetail?.detail,
                            activityDetail?.poster,
                            activityDetail?.shareUrl
                        )
                    shareDialog.show()
                }
            }
        }
    }

    /**
     * Order matters: initData sets activityId used by loadDetail, and initRecyclerViews creates
     * the adapters that loadDetail's callback notifies.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community_detail)
        initData()
        initListener()
        initRecyclerViews()
        loadDetail()
    }

    /**
     * The user head list gets a horizontal layout manager; each adapter is built over its backing
     * field list so later in-place changes plus notifyDataSetChanged redraw it.
     */
    fun initRecyclerViews() {
        userAdapter = UserHeadAdapter(mContext, joinedUsers)
        val userView = findViewById<RecyclerView>(R.id.communityDetailUserList)
        userView.layoutManager = MyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val userList = findViewById<RecyclerView>(R.id.communityDetailUserList)
        userList.adapter = userAdapter
        picAdapter = CommunityPicAdapter(mContext, pictures)
        val picView = findViewById<RecyclerView>(R.id.communityDetailList)
        picView.layoutManager = MyLinearLayoutManager(mContext)
        val picList = findViewById<RecyclerView>(R.id.communityDetailList)
        picList.adapter = picAdapter
    }

    /**
     * Sets the toolbar title and calls the base class's showMore.
     */
    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("活动详情")
        showMore()
    }

    /**
     * Opens ChatActivity on the activity's group conversation, passing a group-type ChatInfo under
     * the "chatInfo" extra with the groupChatId as id and the title as name.
     */
    fun openChat() {
        val info = ChatInfo()
        info.setType(V2TIMConversation.V2TIM_GROUP)
        info.setId(activityDetail?.groupChatId)
        info.setChatName(activityDetail?.title)
        val data = Intent(mContext, ChatActivity::class.java)
        data.putExtra("chatInfo", info)
        startActivity(data)
    }

    /**
     * Needs a stored user id; with an empty one it starts login and returns without joining. The
     * progress dialog is dismissed in both callbacks.
     */
    fun joinGroupChat() {
        if (TextUtils.isEmpty(mSp.userId)) {
            LoginNavigator.startLogin(mContext)
            return
        }
        progress.show()
        V2TIMManager.getInstance().joinGroup(
            activityDetail?.groupChatId, null,
            object : V2TIMCallback {
                override fun onSuccess() {
                    progress.dismiss()
                    LogUtils.e("====加群成功====")
                    openChat()
                }

                override fun onError(code: Int, desc: String?) {
                    progress.dismiss()
                    when (code) {
                        // Error code 6014 sends the user to login and 10013 opens the chat as if
                        // the join had succeeded; any other code only dismisses the dialog and
                        // logs.
                        6014 -> {
                            LoginNavigator.startLogin(mContext)
                        }
                        10013 -> {
                            openChat()
                        }
                    }
                    LogUtils.e("====加群失败====$code$desc")
                }
            })
    }

    /**
     * Fetches the activity by activityId with a progress dialog; on error only a message is shown
     * and activityDetail keeps its previous value.
     */
    fun loadDetail() {
        ProgressDialogHelper.showProgress()
        OkGoUtil.get("https://api.example/api/activity/v1/activityService/detail/" + activityId)
            .execute(object : JsonCallback<BaseResponse<CommunityDetailBean>>() {
                override fun onError(response: Response<BaseResponse<CommunityDetailBean>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<CommunityDetailBean>>) {
                    ProgressDialogHelper.hideProgress()
                    // Every later line reads this new value, so the whole screen is redrawn from
                    // one response.
                    activityDetail = response.body().data
                    GlideImageLoader.loadImage(mContext, activityDetail?.poster, findViewById(R.id.bigImage))
                    findViewById<TextView>(R.id.titleTv).setText(activityDetail?.title)
                    findViewById<TextView>(R.id.circleNameTv).setText(activityDetail?.title)
                    // costTypeId 1 shows the free label; any other value, including null, shows
                    // the formatted cost followed by a per-person suffix.
                    if (activityDetail?.costTypeId == 1) {
                        findViewById<TextView>(R.id.payTypeTv).setText("免费")
                    } else {
                        findViewById<TextView>(R.id.payTypeTv).setText(PriceFormatter.formatPrice(activityDetail?.cost) + "¥/人")
                    }
                    // typeId 1 shows the online label; every other value shows the offline one.
                    if (activityDetail?.typeId == 1) {
                        findViewById<TextView>(R.id.eventTypeTv).setText("线上活动")
                    } else {
                        findViewById<TextView>(R.id.eventTypeTv).setText("线下活动")
                    }
                    findViewById<TextView>(R.id.timeTv).setText(DateFormatter.format(activityDetail?.startTime) + "——" + DateFormatter.format(activityDetail?.endTime))
                    // Each address row is hidden when its detail address is empty or null; its
                    // text is still set below either way.
                    if (TextUtils.isEmpty(activityDetail?.detailAddress)) {
                        findViewById<LinearLayout>(R.id.addressLayout).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.addressLayout).visibility = View.VISIBLE
                    }

                    if (TextUtils.isEmpty(activityDetail?.gatherDetailAddress)) {
                        findViewById<LinearLayout>(R.id.gatherAddressLayout).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.gatherAddressLayout).visibility = View.VISIBLE
                    }

                    findViewById<TextView>(R.id.addressTv).setText(activityDetail?.province + " " + activityDetail?.city + " " + activityDetail?.detailAddress)
                    findViewById<TextView>(R.id.gatherAddressTv).setText(activityDetail?.gatherProvince + " " + activityDetail?.gatherCity + " " + activityDetail?.gatherDetailAddress)
                    findViewById<TextView>(R.id.contentTv).setText(activityDetail?.detail)
                    // Cleared before refilling so a reload does not append to the previous
                    // pictures; a null supplementPicList leaves the list empty.
                    pictures.clear()
                    val supplementPicList = activityDetail?.supplementPicList
                    if (supplementPicList != null) {
                        pictures.addAll(supplementPicList)
                    }
                    picAdapter?.notifyDataSetChanged()
                    GlideImageLoader.loadImageWithPlaceholder(
                        mContext,
                        activityDetail?.activityPublisher?.head,
                        findViewById<ShapeableImageView>(R.id.userHeadIv)
                    )
                    findViewById<TextView>(R.id.userNameTv).setText(activityDetail?.activityPublisher?.nickName)
                    joinedUsers.clear()
                    val joinedUserHeadList = activityDetail?.joinedUserHeadList
                    // A null or empty head list hides the friend label and the user row and leaves
                    // joinedUsers empty; otherwise both are shown and the list is filled.
                    if (joinedUserHeadList == null || joinedUserHeadList.isEmpty()) {
                        findViewById<TextView>(R.id.friendTv).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.userLayout).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.friendTv).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.userLayout).visibility = View.VISIBLE
                        joinedUsers.addAll(joinedUserHeadList)
                    }
                    userAdapter?.notifyDataSetChanged()
                    // focusStatus -1 hides both follow controls, 0 shows only the follow button,
                    // and 1 or 2 show only the followed label; any other value leaves both as they
                    // were.
                    when (activityDetail?.focusStatus) {
                        -1 -> {
                            findViewById<LinearLayout>(R.id.followLayout).visibility = View.GONE
                            findViewById<TextView>(R.id.followedTv).visibility = View.GONE
                        }
                        0 -> {
                            findViewById<LinearLayout>(R.id.followLayout).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.followedTv).visibility = View.GONE
                        }
                        1, 2 -> {
                            findViewById<LinearLayout>(R.id.followLayout).visibility = View.GONE
                            findViewById<TextView>(R.id.followedTv).visibility = View.VISIBLE
                        }
                    }
                    // Only joinStatus 0 shows the join label and its background; every other value
                    // shows the joined state, while onClick asks before leaving only for 1.
                    if (activityDetail?.joinStatus == 0) {
                        findViewById<TextView>(R.id.submitTv).text = "立即加入"
                        findViewById<TextView>(R.id.submitTv).setBackgroundResource(R.drawable.bg_50ff4c61_8)
                    } else {
                        findViewById<TextView>(R.id.submitTv).text = "已加入"
                        findViewById<TextView>(R.id.submitTv).setBackgroundResource(R.drawable.bg_50ffffff_8)
                    }
                    // Records the view through the base class, passing the activity's productId
                    // and title.
                    addPageView(activityDetail?.productId, activityDetail?.title)
                }
            })
    }

    /**
     * Sends status as the inverse of joinStatus: 0 becomes 1 and any other value becomes 0.
     * Example: joinStatus 1 posts status 0 for the same productId.
     */
    fun toggleJoin() {
        val json = JSONObject()
        try {
            json.put("productId", activityDetail?.productId)
            json.put("status", if (activityDetail?.joinStatus == 0) 1 else 0)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ProgressDialogHelper.showProgress()
        OkGoUtil.post("https://api.example/api/activity/v1/activityService/join/activity").upJson(json)
            .execute(object : JsonCallback<BaseResponse<Boolean>>() {
                override fun onError(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<Boolean>>) {
                    ProgressDialogHelper.hideProgress()
                    val data = response.body().data
                    // true triggers a full reload so the button shows the new joinStatus; false
                    // shows a failure toast and leaves the screen unchanged.
                    if (data) {
                        loadDetail()
                    } else {
                        ToastUtils.showLong("失败")
                    }
                }
            })
    }
}
