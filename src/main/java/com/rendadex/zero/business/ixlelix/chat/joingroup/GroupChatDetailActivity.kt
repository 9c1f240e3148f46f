/*
 * Shows a group's detail screen with a short member preview grid, the group name and notice, and
 * one button that either leaves or disbands the group. onCreate reads the group id, wires the
 * clickable rows, attaches the adapter to the shared memberList and then starts two asynchronous
 * IM SDK requests. Their callbacks fill memberList, groupInfo and the isOwner/isAdmin flags, and
 * onClick depends on those fields. EventBus messages from other screens re-run one request or the
 * other.
 */
package com.rendadex.zero.business.ixlelix.chat.joingroup

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import app.dialog.ProgressDialogHelper
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.view.CustomBar
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMGroupManager
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

import app.chat.group.members.GroupFaceAdapter
import org.greenrobot.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_group_chat_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
 *
 *  群详情
 *
 */
class GroupChatDetailActivity : BaseAppCompatActivity() {
    /**
     * Assigned in initData, which onCreate calls before anything that reads it; every request and
     * every child screen uses this id.
     */
    private lateinit var groupId: String
    /**
     * Stays null until loadGroupInfo succeeds; onClick ignores taps on the name and notice rows
     * while it is null.
     */
    private var groupInfo: V2TIMGroupInfo? = null
    /**
     * Refilled in place rather than reassigned, because this same list object is the one handed to
     * the adapter.
     */
    private val memberList = ArrayList<V2TIMGroupMemberFullInfo>()
    private var adapter: GroupFaceAdapter? = null
    /**
     * Both flags stay false until group info arrives. isOwner picks dismiss or quit, and isAdmin
     * is forwarded to the notice screen.
     */
    private var isOwner: Boolean = false
    private var isAdmin: Boolean = false

    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("群信息")
    }

    fun initData() {
        // The launching intent must carry a groupId extra.
        groupId = intent.getStringExtra("groupId")
    }

    fun initListener() {
        // These four views are the ones onClick tells apart by id.
        setOnClickListener(userMoreLayout)
        setOnClickListener(changeNameLayout)
        setOnClickListener(changeNoticeLayout)
        setOnClickListener(findViewById<TextView>(R.id.quitGroup))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_chat_detail)
        // Registered here and unregistered in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this)

        // initData must run first because the adapter and both requests read groupId; the adapter
        // is created before the requests so their callbacks have something to notify.
        initData()
        initListener()
        initRecyclerView()
        loadMembers()
        loadGroupInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // 加群，群成员刷新
        if ("com.join_group_refresh" == event.message) loadMembers()
        // A join event reloads only the member preview, and a nickname event reloads only the
        // group info.
        if ("com.group_nick_refresh" == event.message) loadGroupInfo()
    }

    // 获取群资料
    private fun loadGroupInfo() {
        ProgressDialogHelper.showProgress()
        val list = ArrayList<String>()
        list.add(groupId)
        // The SDK takes a list of ids, so the single id is wrapped in a one-element list.
        V2TIMManager.getGroupManager().getGroupsInfo(list, object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
            override fun onSuccess(results: List<V2TIMGroupInfoResult>?) {
                ProgressDialogHelper.hideProgress()
                LogUtils.e("===获取群资料成功===")
                // Only one id was requested, so only the first result is read.
                val result = results?.get(0)
                groupInfo = result?.groupInfo
                findViewById<TextView>(R.id.nameTv).text = groupInfo?.groupName
                findViewById<TextView>(R.id.noticeTv).text = groupInfo?.notification
                // Compares the group owner with the logged-in user id and labels the button to
                // match.
                if (groupInfo?.owner == mSp.userId) {
                    isOwner = true
                    findViewById<TextView>(R.id.quitGroup).text = "解散该群"
                } else {
                    isOwner = false
                    findViewById<TextView>(R.id.quitGroup).text = "退出群聊"
                }
                // 300、400 为管理员与群主的角色值
                isAdmin = (groupInfo?.role == 300
                        || groupInfo?.role == 400)
                // The button is shown only after group info has loaded, once its label and the
                // owner flag are set.
                findViewById<TextView>(R.id.quitGroup).visibility = View.VISIBLE
            }

            override fun onError(code: Int, desc: String?) {
                ProgressDialogHelper.hideProgress()
                LogUtils.e("===获取群资料失败==code：$code"+"desc："+desc)
            }
        })
    }

    // 获取群成员，只显示前几个
    private fun loadMembers() {
        val groupManager: V2TIMGroupManager = V2TIMManager.getGroupManager()
        // A single page is requested from sequence 0, and the result's nextSeq is ignored, so this
        // is only a preview.
        groupManager.getGroupMemberList(groupId, 0, 0, object : V2TIMValueCallback<V2TIMGroupMemberInfoResult> {
            override fun onSuccess(result: V2TIMGroupMemberInfoResult?) {
                LogUtils.e("===获取群成员成功===")
                result?.let {
                    it.memberInfoList?.let { it1 ->
                        val newList = ArrayList<V2TIMGroupMemberFullInfo>()
                        newList.addAll(it1)
                        memberList.clear()
                        // With more than 8 members only the first 7 are kept, since subList's end
                        // index is exclusive; for example, 20 members show 7. A group of exactly 8
                        // shows all 8.
                        if (newList.size > 8) {
                            memberList.addAll(newList.subList(0, 7))
                        } else {
                            memberList.addAll(newList)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.e("===获取群成员失败==code：$code"+"desc："+desc)
            }
        })
    }

    // RecyclerView
    private fun initRecyclerView() {
        adapter = GroupFaceAdapter(mContext, memberList, groupId)
        // Eight columns let the preview sit on a single row.
        userRecyclerView.layoutManager = GridLayoutManager(mContext, 8)
        userRecyclerView.adapter = adapter
    }

    // 退群
    private fun quitGroup() {
        ProgressDialogHelper.showProgress()
        V2TIMManager.getInstance().quitGroup(groupId, object : V2TIMCallback {
            override fun onSuccess() {
                ProgressDialogHelper.hideProgress()
                LogUtils.e("===退出群组成功==")
                ToastUtils.showLong("退出成功")
                finish()
            }

            override fun onError(code: Int, desc: String?) {
                ProgressDialogHelper.hideProgress()
                LogUtils.e("===退出群组失败==code：$code"+"desc："+desc)
            }
        })
    }

    // 解散群组
    private fun dismissGroup() {
        ProgressDialogHelper.showProgress()
        V2TIMManager.getInstance().dismissGroup(groupId, object : V2TIMCallback {
            override fun onSuccess() {
                ProgressDialogHelper.hideProgress()
                LogUtils.e("===解散群组成功==")
                ToastUtils.showLong("解散成功")
                finish()
            }

            override fun onError(code: Int, desc: String?) {
                ProgressDialogHelper.hideProgress()
                LogUtils.e("===解散群组失败==code：$code"+"desc："+desc)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.userMoreLayout -> {
                val intent = Intent(mContext, GroupMembersActivity::class.java)
                intent.putExtra("groupId", groupId)
                startActivity(intent)
            }
            R.id.changeNameLayout -> {
                // Taps do nothing until group info has loaded, because the next screen needs the
                // current name and face URL.
                if (groupInfo != null) {
                    val intent = Intent(mContext, GroupNickActivity::class.java)
                    intent.putExtra("groupId", groupId)
                    intent.putExtra("name", groupInfo?.groupName)
                    intent.putExtra("head", groupInfo?.faceUrl)
                    startActivity(intent)
                }
            }
            R.id.changeNoticeLayout -> {
                if (groupInfo != null) {
                    val intent = Intent(mContext, GroupNoticeActivity::class.java)
                    intent.putExtra("groupId", groupId)
                    // The notice screen receives the admin flag derived from the role values
                    // above.
                    intent.putExtra("isAdmin", isAdmin)
                    intent.putExtra("notice", groupInfo?.notification)
                    startActivity(intent)
                }
            }
            R.id.quitGroup -> {
                // On success either call shows a toast and closes this screen; on error it only
                // logs and the screen stays open.
                if (isOwner) {
                    dismissGroup()
                } else {
                    quitGroup()
                }
            }
        }
    }

}
