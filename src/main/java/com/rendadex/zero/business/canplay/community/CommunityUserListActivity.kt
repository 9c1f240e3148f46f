/*
 * Lists the users who joined one activity, paged like the activity list, and lets the viewer
 * follow or unfollow each user and join the group chat. Intent extras are read first, because
 * loadUsers puts userId into the request path and the chat steps use groupChatId and circleName.
 * currentPage decides whether a response replaces or appends userList, which FocusUserAdapter
 * holds by reference. Follow state is written into the clicked item by position once the server
 * call succeeds. Joining the group either opens the chat or redirects to login.
 */
package com.rendadex.zero.business.canplay.community

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import app.dialog.ConfirmDialog
import app.dialog.ProgressDialogHelper
import app.community.adapter.FocusUserAdapter
import com.rendadex.zero.business.login.LoginNavigator
import com.blankj.utilcode.util.LogUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.msg.ChatActivity
import com.rendadex.zero.entity.CommunityDetailUserBean
import com.rendadex.zero.entity.ListBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.lzy.okgo.model.Response
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_community_user_list.*

class CommunityUserListActivity : BaseAppCompatActivity(), OnRefreshListener, OnLoadMoreListener, FocusUserAdapter.FocusClickListener {
    internal var pageBean: ListBean<List<CommunityDetailUserBean>>? = null
    internal var adapter: FocusUserAdapter? = null
    // Shared with the adapter by reference. Positions passed back through the click callbacks
    // index into this list.
    internal var userList = ArrayList<CommunityDetailUserBean>()
    internal var currentPage = 1
    // Read from the "id" extra and appended to the joined-user list path in loadUsers.
    var userId: String? = null
    var groupChatId: String? = null
    var circleName: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community_user_list)

        // Must run before loadUsers, since the request path and the chat actions depend on these
        // extras.
        initData()
        initListener()
        setupRecyclerView()
        loadUsers()
    }

    fun initData() {
        userId = intent.getStringExtra("id")

        groupChatId = intent.getStringExtra("groupChatId")

        circleName = intent.getStringExtra("circleName")
    }

    fun initListener() {
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)

        // The join button is looked up directly, and the safe call skips wiring it if the layout
        // has no joinTv.
        findViewById<TextView>(R.id.joinTv)?.setOnClickListener { joinGroupChat() }
    }

    fun setupRecyclerView() {
        adapter = FocusUserAdapter(mContext, userList, this)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
    }

    fun loadUsers() {
        OkGoUtil.get("https://app-api.example/api/activity/v1/activityService/joinedUser/list/" + userId)
            .params("currentPage", currentPage).params("pageSize", 10)
            .execute(object : JsonCallback<BaseResponse<ListBean<List<CommunityDetailUserBean>>>>() {
                override fun onSuccess(response: Response<BaseResponse<ListBean<List<CommunityDetailUserBean>>>>) {

                    pageBean = response.body().data

                    // Page 1 replaces the list and stops the refresh animation. Later pages append
                    // and stop the load-more animation.
                    if (currentPage == 1) {
                        userList.clear()
                        mRefreshLayout?.finishRefresh()
                    } else {
                        mRefreshLayout?.finishLoadMore()
                    }

                    if (pageBean?.records != null) {
                        userList.addAll(pageBean!!.records!!)
                    }
                    adapter?.notifyDataSetChanged()

                    // A missing pages value counts as the last page. For example, with pages 2,
                    // loading page 2 disables load-more, while page 1 keeps it enabled.
                    val pages = pageBean?.pages
                    if (pages == null || currentPage >= pages) {
                        mRefreshLayout?.setEnableLoadMore(false)
                    } else {
                        mRefreshLayout?.setEnableLoadMore(true)
                    }
                }

                override fun onError(response: Response<BaseResponse<ListBean<List<CommunityDetailUserBean>>>>) {

                    if (currentPage == 1) {
                        mRefreshLayout?.finishRefresh()
                    } else {
                        // Rolls back the increment from onLoadMore so that a retry requests the
                        // same page again.
                        currentPage--
                        mRefreshLayout?.finishLoadMore()
                    }

                    ErrorBackUtil.onErrorMsg(response);
                }
            })
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        currentPage = 1
        loadUsers()
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        ++currentPage
        loadUsers()
    }

    override fun onFollowClick(position: Int) {
        // A user with no uid is skipped, so no follow request is sent.
        userList[position].uid?.let { followUser(it, position) }
    }

    fun followUser(id: String, position: Int) {
        ProgressDialogHelper.showProgress()
        OkGoUtil.post("https://app-api.example/api/customer/v1/userFans/add/" + id).execute(object : JsonCallback<BaseResponse<String>>() {
            override fun onSuccess(response: Response<BaseResponse<String>>) {
                ProgressDialogHelper.hideProgress()
                // focusStatus becomes 1 only after the server accepts the follow. The whole list
                // is then redrawn.
                userList[position].focusStatus = 1
                adapter!!.notifyDataSetChanged()
            }

            override fun onError(response: Response<BaseResponse<String>>) {
                ProgressDialogHelper.hideProgress()
                ErrorBackUtil.onErrorMsg(response);
            }
        })
    }

    // This callback and onFollowThreeClick both lead to the same confirmation before unfollowing.
    override fun onFollowTwoClick(position: Int) {
        confirmUnfollow(position)
    }

    override fun onFollowThreeClick(position: Int) {
        confirmUnfollow(position)
    }

    fun confirmUnfollow(position: Int) {
        // Only onConfirm acts; dismissing the dialog leaves the follow state unchanged.
        ConfirmDialog(mContext, "确认取消关注？", object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                userList[position].uid?.let { unfollowUser(it, position) }
            }
        }).show()
    }

    fun unfollowUser(id: String, position: Int) {
        ProgressDialogHelper.showProgress()
        // Unfollow uses PUT. On success, the item's focusStatus is reset to 0 locally.
        OkGoUtil.put("https://app-api.example/api/customer/v1/userFans/cancel/" + id).execute(object : JsonCallback<BaseResponse<String>>() {
            override fun onSuccess(response: Response<BaseResponse<String>>) {
                ProgressDialogHelper.hideProgress()
                userList[position].focusStatus = 0
                adapter!!.notifyDataSetChanged()
            }

            override fun onError(response: Response<BaseResponse<String>>) {
                ProgressDialogHelper.hideProgress()
                ErrorBackUtil.onErrorMsg(response);
            }
        })
    }

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("橙友列表")
    }

    internal fun openChat() {
        // ChatInfo carries the group id and circleName as the chat name, and it is passed to
        // ChatActivity under the "chatInfo" extra.
        val chatInfo = ChatInfo()
        chatInfo.type = 2
        chatInfo.id = groupChatId
        chatInfo.chatName = circleName
        val intent = Intent(mContext, ChatActivity::class.java)
        intent.putExtra("chatInfo", chatInfo)
        startActivity(intent)
    }

    internal fun joinGroupChat() {

        // With no stored user id, the user is sent to login and no join is attempted.
        if (TextUtils.isEmpty(mSp.userId)) {
            LoginNavigator.startLogin(mContext)
            return
        }

        // The progress dialog is dismissed in both callbacks before anything else happens.
        progress.show()
        V2TIMManager.getInstance().joinGroup(groupChatId, null,
            object : V2TIMCallback {
                override fun onSuccess() {
                    progress.dismiss()

                    LogUtils.e("====加群成功====")

                    // After a successful join, the chat opens at once.
                    openChat()
                }

                // Code 6014 redirects to login, and 10013 opens the chat just like a successful
                // join. Every other code is only logged.
                override fun onError(code: Int, desc: String?) {
                    progress.dismiss()

                    //错误码 10013：用户已经是群成员
                    if (code == 6014) {
                        LoginNavigator.startLogin(mContext)
                    } else if (code == 10013) {
                        openChat()
                    }
                    LogUtils.e("====加群失败====$code$desc")
                }
            })
    }

}
