/*
 * Lists the groups the current user has joined and lets them pick one to share. onCreate builds an
 * adapter around the shared groupList and then asks the Tencent IM group manager for the joined
 * groups. The callback refills that same list and notifies the adapter. Tapping a row copies the
 * group's avatar, id, name and member count into a ChatGroupMessage. It then posts that message on
 * EventBus as "com.send_group" and closes the screen.
 */
package com.rendadex.zero.business.ixlelix.chat.joingroup

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.ChatGroupMessage
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import app.chat.group.members.JoinGroupAdapter
import kotlinx.android.synthetic.main.activity_join_group.*
import org.greenrobot.eventbus.EventBus

/**
 * @descripe 选择拉入的群
 */
class JoinGroupActivity  : BaseAppCompatActivity(), JoinGroupAdapter.OnItemClickListener{

    private var adapter: JoinGroupAdapter? = null
    /**
     * The adapter receives this same list instance, so the callback clears and refills it in place
     * rather than assigning a new list.
     */
    private var groupList = ArrayList<V2TIMGroupInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492983)
        initData()
        // The adapter is created before the load starts, so the success callback has an adapter to
        // notify.
        initAdapter()
        loadJoinedGroups()
    }

    /**
     * 设置自定义标题栏
     */
    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("选择要拉入的群")
    }

    private fun initData() {
        val chatInfo: ChatInfo = this.intent.getSerializableExtra("chatInfo") as ChatInfo
    }


    private fun initAdapter() {
        adapter = JoinGroupAdapter(mContext, groupList, this)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.adapter = adapter
    }

    override fun onItemClick(position: Int) {
        // position indexes groupList directly, which relies on the adapter being notified after
        // every change to this list.
        val groupInfo: V2TIMGroupInfo = groupList[position]

        val chatGroupMsg = ChatGroupMessage()
        chatGroupMsg.groupHead = groupInfo.faceUrl
        chatGroupMsg.groupId = groupInfo.groupID
        chatGroupMsg.groupName = groupInfo.groupName
        chatGroupMsg.groupNum = groupInfo.memberCount
        // The picked group reaches whichever subscriber handles "com.send_group"; this screen sets
        // no activity result.
        EventBus.getDefault().post(MessageEvent("com.send_group", chatGroupMsg))
        finish()

    }

    /**
     * 加载加入的群信息
     */
    private fun loadJoinedGroups() {
        V2TIMManager.getGroupManager().getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
            override fun onSuccess(list: List<V2TIMGroupInfo>?) {
                // Clearing first means a null or empty response leaves an empty list.
                groupList.clear()
                if (list != null && list.isNotEmpty()) {
                    groupList.addAll(list)
                }
                adapter?.notifyDataSetChanged()
            }

            override fun onError(code: Int, desc: String?) {

                LogUtils.e("=====code===== $code ====desc====== $desc")

                // Every error code gets the same generic toast, and the list keeps whatever it
                // held, which is empty on the first load.
                ToastUtils.showLong("服务器维护，请稍后再试！")
            }
        })
    }

}
