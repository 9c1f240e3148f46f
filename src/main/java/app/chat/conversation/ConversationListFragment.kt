/*
 * Shows the user's conversation list. It fetches the joined groups first, then loads conversations
 * from the SDK in pages of 50 and keeps one-to-one chats plus conversations whose group ID matches
 * a kept group. Each page is merged into the list the adapter shares. Load-more events from the
 * refresh layout advance a page cursor taken from the last result. After every merge the
 * empty-state view is switched on or off. A popup under the create-group button leads to group
 * creation, and the search bar opens friend search.
 */
package app.chat.conversation

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.util.BottomSpaceDecoration
import app.util.DensityUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.business.ixlelix.chat.SearchFriendActivity
import com.rendadex.zero.business.ixlelix.chat.creategroup.SelectFriendCreateGroupActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import common.click.ViewClickHelper
import kotlinx.android.synthetic.main.fragment_conversation_list.*
import java.util.Collections

/**
 * 消息界面碎片
 */
class ConversationListFragment : BaseFragment(), OnLoadMoreListener {

    /**
     * The adapter holds this same instance, so it must be changed in place and never reassigned,
     * or the adapter would keep showing the old list.
     */
    private var conversations: ArrayList<V2TIMConversation> = ArrayList()
    /**
     * Result of the latest page; its isFinished flag and nextSeq decide whether and where to load
     * more.
     */
    private var conversationResult: V2TIMConversationResult? = null
    /**
     * Page cursor handed to the SDK; it starts at 0 for the first page and is updated only in
     * onLoadMore.
     */
    private var nextSeq: Long = 0
    private var adapter: ConversationAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_conversation_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created before group loading starts, so the first merge already has an
        // adapter to notify.
        initRecyclerView()
        initListeners()
        loadJoinedGroups()
        initPopupMenu()
    }

    private var popupWindow: PopupWindow? = null

    private fun initPopupMenu() {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_chat_createmenu, null, false)
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // An empty ColorDrawable background, together with outside-touchable, lets a tap outside
        // the popup close it.
        popupWindow?.setBackgroundDrawable(ColorDrawable())
        popupWindow?.isOutsideTouchable = true
        popupWindow?.setOnDismissListener {
            popupWindow?.dismiss()
        }
        // The whole popup content works as one button: it opens group creation and then closes the
        // popup.
        contentView.setOnClickListener(object : ViewClickHelper.OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(mContext, SelectFriendCreateGroupActivity::class.java)
                startActivity(intent)
                popupWindow?.dismiss()
            }
        })
    }

    private fun initListeners() {
        // Pull-down refresh is turned off; this view only pages forward with load-more.
        mRefreshLayout?.setEnableRefresh(false)
        // 设置上拉加载监听
        mRefreshLayout?.setOnLoadMoreListener(this@ConversationListFragment)
        bindClickEffect(searchLayout)
        bindClickEffect(createGroup)
    }

    private fun initRecyclerView() {
        adapter = ConversationAdapter(mContext, conversations)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        // Adds 10dp of space below each row, converted to pixels for the screen density.
        mRecyclerView.addItemDecoration(BottomSpaceDecoration(DensityUtil.dip2px(mContext, 10f)))
        mRecyclerView.adapter = adapter
    }

    /**
     * Group conversations are shown only if their group ID is in this list.
     */
    private val joinedGroups = ArrayList<V2TIMGroupInfo>()
    /**
     * Stays false until the group list arrives; loadConversations returns early until then.
     */
    private var groupsLoaded = false

    fun loadJoinedGroups() {
        V2TIMManager.getGroupManager().getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
            override fun onSuccess(v2TIMGroupInfos: List<V2TIMGroupInfo>?) {
                // Set before filtering so the loadConversations call below gets past its guard.
                groupsLoaded = true
                joinedGroups.clear()
                // A null or empty result leaves joinedGroups empty, so every group conversation is
                // dropped during the merge.
                if (v2TIMGroupInfos != null && v2TIMGroupInfos.isNotEmpty()) {
                    for (groupInfo in v2TIMGroupInfos) {
                        // Groups with an empty ID are kept; the others are kept only when their ID
                        // does not contain "_CIRCLE".
                        if (TextUtils.isEmpty(groupInfo.groupID)) {
                            joinedGroups.add(groupInfo)
                        } else if (!groupInfo.groupID.contains("_CIRCLE")) {
                            joinedGroups.add(groupInfo)
                        }
                    }
                }
                // Conversations are requested only after the group list succeeds; in onError only
                // a log line and a toast happen.
                loadConversations()
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.e("=====code===== $code ====desc====== $desc")
                ToastUtils.showLong("服务器维护，请稍后再试！")
            }
        })
    }

    private fun loadConversations() {
        if (!groupsLoaded) return
        // Requests up to 50 conversations starting at nextSeq.
        V2TIMManager.getConversationManager().getConversationList(nextSeq, 50, object : V2TIMValueCallback<V2TIMConversationResult?> {
            override fun onSuccess(v2TIMConversationResult: V2TIMConversationResult?) {
                conversationResult = v2TIMConversationResult
                // The load-more spinner is stopped for every page before load-more is re-enabled
                // or disabled.
                mRefreshLayout?.finishLoadMore()
                if (conversationResult != null && !conversationResult!!.isFinished) {
                    mRefreshLayout?.setEnableLoadMore(true)
                } else {
                    mRefreshLayout?.setEnableLoadMore(false)
                }
                // forceUpdate is false here, so each page is appended in the order it arrives and
                // is not re-sorted.
                mergeConversations(v2TIMConversationResult!!.conversationList, false)
            }

            override fun onError(code: Int, desc: String?) {
                mRefreshLayout?.finishLoadMore()
                LogUtils.e("=====code===== $code ====desc====== $desc")
                ToastUtils.showLong("服务器维护，请稍后再试！")
            }
        })
    }

    /**
     * Works in two passes. The first keeps one-to-one conversations and those of joined groups.
     * The second updates or appends by conversationID: current [A, B] merged with incoming [B', C]
     * gives [A, B', C].
     */
    fun mergeConversations(convList: List<V2TIMConversation>, forceUpdate: Boolean) {
        val list = ArrayList<V2TIMConversation>()
        for (conversation in convList) {
            if (conversation.type == V2TIMConversation.V2TIM_C2C) {
                list.add(conversation)
                continue
            }
            // A group conversation is added once for each joined group with the same ID.
            for (groupInfo in joinedGroups) {
                if (conversation.groupID == groupInfo.groupID) {
                    list.add(conversation)
                }
            }
        }
        for (conversation in list) {
            var existInCurrentList = false
            var index = 0
            // This is a linear scan of the current list for each incoming conversation, so a merge
            // costs current size times incoming size.
            for (c in conversations) {
                if (c.conversationID == conversation.conversationID) {
                    conversations[index] = conversation
                    existInCurrentList = true
                    break
                }
                index++
            }
            if (!existInCurrentList) conversations.add(conversation)
        }
        // With forceUpdate the whole list is sorted by last-message time, newest first.
        if (forceUpdate) Collections.sort(conversations, LastMessageComparator())
        // The full list is refreshed because updates, appends and sorting can change any position.
        adapter?.notifyDataSetChanged()
        // The empty-state view is shown only when the merged list is empty.
        if (conversations.size > 0) {
            noDataLayout?.visibility = View.GONE
        } else {
            noDataLayout?.visibility = View.VISIBLE
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The cursor moves to the SDK's next sequence only while more pages remain; otherwise the
        // event is ignored.
        if (conversationResult != null && !conversationResult!!.isFinished) {
            nextSeq = conversationResult?.nextSeq!!
            loadConversations()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.searchLayout -> startActivity(Intent(mContext, SearchFriendActivity::class.java))
            // The create-group popup opens directly below its button.
            R.id.createGroup -> popupWindow?.showAsDropDown(createGroup)
        }
    }

    /**
     * Orders conversations by last-message timestamp, newest first; a missing last message counts
     * as 0, so it sorts after those with messages. For example, times 200 and 100 return -1, which
     * puts the first conversation ahead.
     */
    class LastMessageComparator : Comparator<V2TIMConversation> {
        override fun compare(conversation: V2TIMConversation?, conversation2: V2TIMConversation?): Int {
            val time1 = conversation?.lastMessage?.timestamp ?: 0L
            val time2 = conversation2?.lastMessage?.timestamp ?: 0L
            return if (time1 > time2) -1 else 1
        }
    }
}
