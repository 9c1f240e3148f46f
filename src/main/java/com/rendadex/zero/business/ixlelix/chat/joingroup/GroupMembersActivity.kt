/*
 * Lists every member of a group in a five-column grid. loadMembers requests one page starting at
 * the nextSeq cursor, appends it to memberList and calls itself again while the SDK returns a
 * nonzero nextSeq, so the whole roster loads page after page without any scrolling. pageIndex only
 * decides whether a result replaces the list or adds to it. A join-refresh event resets both
 * counters and restarts the chain.
 */
package com.rendadex.zero.business.ixlelix.chat.joingroup

import android.os.Bundle

import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.view.CustomBar
import com.tencent.imsdk.v2.V2TIMGroupManager
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

import app.chat.group.members.GroupMemberAdapter
import org.greenrobot.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_group_members.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
 *
 *  群成员
 *
 */
class GroupMembersActivity : BaseAppCompatActivity() {
    private lateinit var groupId: String
    /**
     * A value of 1 means the next result is the first page and replaces the list instead of adding
     * to it.
     */
    private var pageIndex = 1
    /**
     * Paging cursor: 0 requests from the start, and each page's result overwrites it.
     */
    private var nextSeq: Long = 0
    private var adapter: GroupMemberAdapter? = null
    private val memberList = ArrayList<V2TIMGroupMemberFullInfo>()

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("群成员")
    }

    fun initData() {
        groupId = intent.getStringExtra("groupId")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_members)
        EventBus.getDefault().register(this)

        initData()
        initRecyclerView()
        loadMembers()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // 加群，群成员刷新
        if ("com.join_group_refresh" == event.message) {
            // Both counters are reset before reloading; otherwise the refresh would continue from
            // the old cursor and append onto the stale list.
            pageIndex = 1
            nextSeq = 0
            loadMembers()
        }
    }

    // 获取群成员
    private fun loadMembers() {
        val groupManager: V2TIMGroupManager = V2TIMManager.getGroupManager()
        groupManager.getGroupMemberList(groupId, 0, nextSeq, object : V2TIMValueCallback<V2TIMGroupMemberInfoResult> {
            override fun onSuccess(result: V2TIMGroupMemberInfoResult?) {
                LogUtils.e("===获取群成员成功===")
                result?.let {
                    it.memberInfoList?.let { it1 ->
                        val newList = ArrayList<V2TIMGroupMemberFullInfo>()
                        newList.addAll(it1)
                        // Example: the first call sees 1, clears the list and moves to 2, and
                        // every later page is appended.
                        if (pageIndex == 1) memberList.clear()
                        pageIndex++
                        memberList.addAll(newList)
                        adapter?.notifyDataSetChanged()
                        // Stored before the recursive call because loadMembers reads the field,
                        // not a parameter.
                        nextSeq = it.nextSeq
                        // A zero cursor ends the chain, which leaves the list complete.
                        if (nextSeq != 0L)
                            loadMembers()
                    }
                }

            }

            // An error stops the chain, and the pages already loaded stay on screen.
            override fun onError(code: Int, desc: String?) {
                LogUtils.e("===获取群成员失败==code：$code"+"desc："+desc)
            }
        })
    }

    // RecyclerView
    private fun initRecyclerView() {
        adapter = GroupMemberAdapter(mContext, memberList, groupId)
        // Five columns, unlike the eight-column preview on the detail screen.
        mRecyclerView.layoutManager = GridLayoutManager(mContext, 5)
        mRecyclerView.adapter = adapter
    }

}
