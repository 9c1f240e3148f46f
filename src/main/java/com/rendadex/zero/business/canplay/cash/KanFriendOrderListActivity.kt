/*
 * Shows a paged list of users who have taken an order for one activity, with follow and unfollow
 * actions and a button that joins the activity's group chat. initData reads the activity id, group
 * chat id and circle name from the launching Intent and must run before loadOrderList, because the
 * id becomes part of the request path. Paging follows the refresh/load-more pattern: page 1
 * replaces items, later pages append, and a failed later page rolls currentPage back. Row buttons
 * report back through FriendOrderListener. The follow request runs at once, while unfollow first
 * asks for confirmation; on success each sets the row's status to 1 or 0 and redraws the list.
 * Joining the chat requires a stored user id; otherwise the login screen opens.
 */
package com.rendadex.zero.business.canplay.cash

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import com.blankj.utilcode.util.LogUtils
import com.lzy.okgo.model.Response
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.msg.ChatActivity
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.entity.UserHeadBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import kotlinx.android.synthetic.main.activity_friend_order_list.*
import app.adapter.cash.FriendOrderAdapter
import com.rendadex.zero.business.login.LoginNavigator
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogHelper

/**
 * 看接单用户
 */

class KanFriendOrderListActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener,
    FriendOrderAdapter.FriendOrderListener {

    /**
     * Holds the last page received; its pages value controls whether load-more stays enabled.
     */
    var listBean: ListBean<List<UserHeadBean>>? = null

    var adapter: FriendOrderAdapter? = null

    /**
     * Null when the Intent has no "id" extra; it is appended to the request path as it is.
     */
    var activityId: String? = null
    var groupChatId: String? = null
    var circleName: String? = null

    /**
     * Shared with the adapter created in initAdapter. Follow and unfollow results change entries
     * here by position instead of reloading.
     */
    val items: ArrayList<UserHeadBean> = ArrayList<UserHeadBean>()

    var currentPage = 1

    fun initData() {
        activityId = intent.getStringExtra("id")
        groupChatId = intent.getStringExtra("groupChatId")
        circleName = intent.getStringExtra("circleName")
    }

    fun initListener() {
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
        findViewById<TextView>(R.id.tvApply)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                joinGroup()
            }
        })
    }

    /**
     * Requests ten users per page for the current activity, keyed by currentPage.
     */
    fun loadOrderList() {
        OkGoUtil.get(
            "https://app.example/api/innovation/v1/innovationService/detail/orderListPage/" + activityId
        ).params("currentPage", currentPage).params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<UserHeadBean>>>>() {
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<UserHeadBean>>>>) {
                    listBean = (response.body() as BaseResponse<ListBean<List<UserHeadBean>>>).data
                    // Page 1 ends the refresh animation and clears old rows, while later pages end
                    // load-more and keep them.
                    if (currentPage == 1) {
                        items.clear()
                        mRefreshLayout?.finishRefresh()
                    } else {
                        mRefreshLayout?.finishLoadMore()
                    }
                    listBean?.records?.let { items.addAll(it) }
                    adapter?.notifyDataSetChanged()
                    // With pages = 2, loading page 2 disables load-more. A missing pages value
                    // counts as 0, which also disables it.
                    val totalPager: Int = (listBean?.pages ?: 0)
                    if (currentPage >= totalPager) {
                        mRefreshLayout?.setEnableLoadMore(false)
                    } else {
                        mRefreshLayout?.setEnableLoadMore(true)
                    }
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<UserHeadBean>>>>) {
                    if (currentPage == 1) {
                        mRefreshLayout?.finishRefresh()
                    } else {
                        mRefreshLayout?.finishLoadMore()
                        // Rolls back the increment from onLoadMore so the same page is retried
                        // next time.
                        currentPage--
                    }
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_order_list)
        // Must come before loadOrderList, since the request URL needs activityId.
        initData()
        initListener()

        initAdapter()

        loadOrderList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        loadOrderList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        currentPage++
        loadOrderList()
    }

    /**
     * This button variant and the one below both lead to the same confirmation before unfollowing.
     */
    override fun onFollowTwoClick(position: Int) {
        // 取消关注
        showUnfollowDialog(position)
    }

    override fun onFollowThreeClick(position: Int) {
        // 取消关注
        showUnfollowDialog(position)
    }

    override fun onFollowClick(position: Int) {
        // A row with a null uid is ignored and no request is sent.
        items[position].uid?.let { followUser(it, position) }
    }

    fun followUser(id: String, position: Int) {
        // Each callback below hides this progress dialog before doing anything else.
        ProgressDialogHelper.showProgress()
        OkGoUtil.post("https://app.example/api/customer/v1/userFans/add/" + id)
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    ProgressDialogHelper.hideProgress()
                    // Marks the tapped row as followed, where 1 means followed and 0 means not
                    // followed, and redraws the list without fetching it again.
                    items[position].status = 1
                    adapter!!.notifyDataSetChanged()
                }

                override fun onError(response: Response<BaseResponse<String>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    fun showUnfollowDialog(position: Int) {
        // The unfollow request is sent only from onConfirm, so dismissing the dialog changes
        // nothing.
        ConfirmDialog(mContext, "确认取消关注？", object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                items[position].uid?.let { unfollowUser(it, position) }
            }

        }).show()
    }

    fun unfollowUser(id: String, position: Int) {
        ProgressDialogHelper.showProgress()
        // Cancelling a follow uses PUT, while adding one in followUser uses POST.
        OkGoUtil.put("https://app.example/api/customer/v1/userFans/cancel/" + id)
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    ProgressDialogHelper.hideProgress()
                    // Resets the tapped row to the not-followed status that followUser sets to 1.
                    items[position].status = 0
                    adapter!!.notifyDataSetChanged()
                }

                override fun onError(response: Response<BaseResponse<String>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    fun initAdapter() {
        adapter = FriendOrderAdapter(mContext, items, this)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
    }


    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("以下橙友已接单")
    }


    fun openChat() {
        // Builds a group conversation from the Intent's group id and circle name and passes it to
        // ChatActivity under the "chatInfo" extra.
        val chatInfo = ChatInfo()
        chatInfo.id = groupChatId
        chatInfo.type = V2TIMConversation.V2TIM_GROUP
        chatInfo.chatName = circleName
        val intent = Intent(mContext, ChatActivity::class.java)
        intent.putExtra("chatInfo", chatInfo)
        startActivity(intent)
    }


    //=============================加入群聊
    fun joinGroup() {
        // A null or empty stored user id sends the user to login without trying to join.
        if (TextUtils.isEmpty(mSp.userId)) {
            LoginNavigator.startLogin(mContext)
            return
        }
        // Dismissed in both callbacks, so the dialog closes whether the join succeeds or fails.
        progress.show()
        V2TIMManager
            .getInstance()
            .joinGroup(groupChatId, null, object : V2TIMCallback {
                override fun onSuccess() {
                    progress.dismiss()
                    LogUtils.e("====加群成功====")
                    openChat()
                }

                override fun onError(code: Int, desc: String?) {
                    progress.dismiss()
                    when (code) {
                        // Error 10013 opens the chat the same way success does, 6014 sends the
                        // user to login, and any other code is only logged.
                        10013 -> openChat()
                        6014 -> LoginNavigator.startLogin(mContext)
                        else -> {
                        }
                    }
                    LogUtils.e("====加群失败====$code$desc")
                }
            })
    }
}
