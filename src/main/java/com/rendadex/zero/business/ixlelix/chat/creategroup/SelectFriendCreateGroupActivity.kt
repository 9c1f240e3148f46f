/*
 * Lets the user pick people from a follow list and either create a new IM group with them or
 * invite them into an existing group, depending on whether a "groupId" extra was passed. onCreate
 * reads that extra, binds two lists to RecyclerViews, then fetches the follow list from the
 * server; a search action fetches it again. Checking a row adds its bean to or removes it from the
 * selected list. The confirm button either creates a Public group through the IM SDK and opens its
 * chat, or posts the chosen uids to a batch add-member endpoint and broadcasts a refresh event.
 */
package com.rendadex.zero.business.ixlelix.chat.creategroup

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.friend.group.AvatarAdapter
import app.friend.group.CreateGroupAdapter
import app.dialog.ProgressDialogHelper
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.msg.ChatActivity
import com.rendadex.zero.entity.FollowBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus
import kotlinx.android.synthetic.main.activity_select_friend_create_group.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * @desc    选择好友拉群
 */
class SelectFriendCreateGroupActivity : BaseAppCompatActivity(), CreateGroupAdapter.ItemCheckListener, TextView.OnEditorActionListener {

    /**
     * Holds the current search results only; every load clears and refills it, and each bean's
     * isCheck flag is what the friend list shows as ticked.
     */
    private var dataList: ArrayList<FollowBean> = ArrayList()
    /**
     * Kept across searches, so picks survive while the results change; it is matched against
     * dataList by uid, not by object identity.
     */
    private var selectedList: ArrayList<FollowBean> = ArrayList()
    private var friendAdapter: CreateGroupAdapter? = null
    private var selectedAdapter: AvatarAdapter? = null
    /**
     * Null or empty selects create mode and any other value selects invite mode; it is read once
     * in initData.
     */
    private var groupId: String? = null

    fun initData() {
        groupId = intent.getStringExtra("groupId")
        // TextUtils.isEmpty is true for both null and "", so either one leads to create mode.
        if (TextUtils.isEmpty(groupId)) {
            toolbar?.setTitleName("选择好友发起群聊")
        } else {
            // 添加群成员
            toolbar?.setTitleName("邀请好友")
        }
    }

    fun initListener() {
        setOnClickListener(okTv)
        searchEt.setOnEditorActionListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.okTv -> {
                // Both modes refuse to proceed until at least one friend is selected.
                if (TextUtils.isEmpty(groupId)) {
                    if (selectedList.isEmpty()) {
                        ToastUtils.showLong("请选择要拉群的好友")
                    } else {
                        // 创建群聊
                        createGroupWithFriends()
                    }
                } else {
                    if (selectedList.isEmpty()) {
                        ToastUtils.showLong("请选择要邀请加群的好友")
                    } else {
                        // 添加群成员
                        inviteFriendsToGroup()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_friend_create_group)

        // initData must run before loadFollowFans because the response handler checks groupId.
        // initRecyclerViews must also run first because the callback dereferences friendAdapter
        // with !!.
        initData()
        initRecyclerViews()
        initListener()
        loadFollowFans()
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the keyboard's search action is consumed; returning false for other actions leaves
        // them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hiddenSoftInputmethod()
            loadFollowFans()
            return true
        }
        return false
    }

    fun initRecyclerViews() {
        friendAdapter = CreateGroupAdapter(mContext, dataList, this)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.adapter = friendAdapter

        selectedAdapter = AvatarAdapter(mContext, selectedList)
        selectRecyclerView.layoutManager = MyLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        selectRecyclerView.adapter = selectedAdapter
    }

    /**
     * The trimmed search box text is sent as "key", so an empty box sends an empty key.
     */
    fun loadFollowFans() {
        ProgressDialogHelper.showProgress()
        OkGoUtil.get("https://api.service.example/api/customer/v1/userFans/followFans")
            .params("key", searchEt.text.toString().trim())
            .execute(object : JsonCallback<BaseResponse<List<FollowBean>>>() {
                override fun onSuccess(response: Response<BaseResponse<List<FollowBean>>>) {
                    ProgressDialogHelper.hideProgress()
                    val list = response.body().data
                    // Clearing happens before the null/empty check, so an empty or null response
                    // leaves the list empty rather than stale.
                    dataList.clear()
                    if (!list.isNullOrEmpty()) {
                        dataList.addAll(list)

                        // 设置已经选中的
                        if (selectedList.isNotEmpty()) {
                            // Beans in a fresh response are new objects with isCheck unset. Ticks
                            // are restored by comparing uids with selectedList, scanning every
                            // pair.
                            for (followBean in dataList) {
                                for (selectedBean in selectedList) {
                                    if (selectedBean.uid == followBean.uid) {
                                        followBean.isCheck = true
                                    }
                                }
                            }
                        }
                        // In invite mode the member lookup starts only after this refresh, so rows
                        // for existing members are marked later, when setJoinedUsers is called.
                        friendAdapter!!.notifyDataSetChanged()
                        // 邀请好友,查找已经存在群成员
                        if (!TextUtils.isEmpty(groupId)) requestGroupMemberInfo(dataList)
                    } else {
                        friendAdapter!!.notifyDataSetChanged()
                    }
                }

                override fun onError(response: Response<BaseResponse<List<FollowBean>>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }

    // 查询好友是否已经是群成员
    private fun requestGroupMemberInfo(friendList: ArrayList<FollowBean>) {
        val uidList = ArrayList<String>()
        for (followBean in friendList) {
            uidList.add(followBean.uid)
        }
        // Looks up every uid in the current results in the group. The adapter receives whichever
        // member records the SDK returns.
        V2TIMManager.getGroupManager().getGroupMembersInfo(groupId, uidList, object : V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> {
            override fun onSuccess(members: List<V2TIMGroupMemberFullInfo>?) {
                LogUtils.e("===获取群成员资料成功===")
                friendAdapter?.setJoinedUsers(members as ArrayList<V2TIMGroupMemberFullInfo>)
            }

            // A failed lookup is only logged, so the list stays without any existing-member
            // markings.
            override fun onError(code: Int, desc: String?) {
                LogUtils.e("===获取群成员资料失败==code：${code}desc：$desc")
            }
        })
    }

    /**
     * Relies on the adapter having already toggled isCheck at this position. For example, tick uid
     * A and A's bean is added; search again and tick it off on the new bean A. The old bean is
     * then found and removed through the uid match, because the two are different objects.
     */
    override fun onItemChecked(position: Int) {
        val followBean = dataList[position]
        if (followBean.isCheck) {
            selectedList.add(followBean)
        } else {
            var delBean: FollowBean? = null
            for (checkFollow in selectedList) {
                if (checkFollow.uid == followBean.uid) {
                    delBean = checkFollow
                }
            }
            // If several entries share the uid, the loop keeps the last match and only that one is
            // removed.
            if (delBean != null) selectedList.remove(delBean)
        }
        selectedAdapter?.notifyDataSetChanged()
        // The avatar strip is hidden whenever nothing is selected and shown otherwise.
        if (selectedList.isEmpty()) {
            selectRecyclerView.visibility = View.GONE
        } else {
            selectRecyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * 创建群聊
     */
    fun createGroupWithFriends() {
        val groupInfo = V2TIMGroupInfo()
        // The group is created as a Public group, and its add option is set to
        // V2TIM_GROUP_ADD_ANY.
        groupInfo.groupType = "Public"
        groupInfo.groupAddOpt = V2TIMGroupInfo.V2TIM_GROUP_ADD_ANY
        groupInfo.faceUrl = "https://files.service.example/zero/prod/grouphead/icon_chat_group_head.png"
        val sb = StringBuffer()
        val memberList = ArrayList<V2TIMCreateGroupMemberInfo>()
        // Each selected uid becomes an initial member. The name is built from their nicknames in
        // selection order, each followed by 、, then the current user's own nickname.
        selectedList.forEachIndexed { _, followBean ->
            val groupMember = V2TIMCreateGroupMemberInfo()
            groupMember.userID = followBean.uid
            memberList.add(groupMember)

            // 按顺序拼接群名称
            sb.append(followBean.nickname + "、")
        }
        sb.append(mSp.nickname)
        // 群名称，最多取前10个字符
        val groupName = if (sb.length > 10) sb.substring(0, 10) else sb.toString()
        groupInfo.groupName = groupName
        V2TIMManager.getGroupManager().createGroup(groupInfo, memberList, object : V2TIMValueCallback<String> {
            // This parameter shadows the groupId field and holds the new group's ID. The picker
            // finishes after opening the chat, so going back skips it.
            override fun onSuccess(groupId: String?) {
                LogUtils.e("===创建群成功===$groupId")
                val chatInfo = ChatInfo()
                chatInfo.type = V2TIMConversation.V2TIM_GROUP
                chatInfo.id = groupId
                chatInfo.chatName = groupName
                val intent = Intent(mContext, ChatActivity::class.java)
                intent.putExtra("chatInfo", chatInfo)
                startActivity(intent)
                finish()
            }

            // Creation failure is only logged; no message is shown and the picker stays open with
            // its selection.
            override fun onError(code: Int, desc: String?) {
                LogUtils.e("===创建群失败==code：${code}desc：$desc")
            }
        })
    }

    /**
     * 邀请好友进入群聊
     */
    fun inviteFriendsToGroup() {
        val uidList = ArrayList<String>()
        for (followBean in selectedList) {
            uidList.add(followBean.uid)
        }
        // The body is {"groupId": ..., "uidList": [...]}. A JSONException is only printed, and the
        // request is still sent with whatever fields were put.
        val param = JSONObject()
        try {
            param.put("groupId", groupId)
            param.put("uidList", JSONArray(uidList))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ProgressDialogHelper.showProgress()
        OkGoUtil.post("https://api.service.example/api/notify/v1/im/addGroupMember/batch")
            .upJson(param)
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    ProgressDialogHelper.hideProgress()
                    // The refresh event is posted before finishing, so subscribers can reload
                    // group data once the invite succeeds.
                    EventBus.getDefault().post(MessageEvent("com.join_group_refresh"))
                    finish()
                }

                override fun onError(response: Response<BaseResponse<String>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }
}
