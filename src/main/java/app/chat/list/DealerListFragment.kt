/*
 * Shows the user's one-to-one chat conversations from the IM SDK conversation manager, loading 50
 * at a time as the user pulls up to load more. onViewCreated first builds the RecyclerView and
 * adapter over the shared conversations list, then sets up the refresh layout with pull-to-refresh
 * turned off, and then asks for the first page. Each successful page is stored in lastResult and
 * turns load-more on or off by the SDK's finished flag. It is then merged into the list by
 * conversation ID. onLoadMore copies nextSeq from lastResult before asking again, so further pages
 * depend on an earlier success.
 */
package app.chat.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.chat.conversation.ConversationAdapter
import app.util.BottomSpaceDecoration
import app.util.DensityUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.business.ixlelix.chat.SearchFriendActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import java.util.Collections

class DealerListFragment : BaseFragment(), OnLoadMoreListener {

    /**
     * 数据
     * */
    private val conversations = ArrayList<V2TIMConversation>()
    /**
     * Holds the most recent successful page; it stays null until the first success, and onLoadMore
     * does nothing while it is null.
     */
    private var lastResult : V2TIMConversationResult? = null
    /**
     * Paging cursor sent to getConversationList. It starts at 0 for the first page and is later
     * set from the previous result's nextSeq, so after a failed request the same page is asked for
     * again.
     */
    private var nextSeq: Long = 0

    /**
     * 适配器
     * */
    private var conversationAdapter: ConversationAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_conversation_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initRefreshLayout()
        loadConversations()
    }

    fun initRefreshLayout() {
        // Pull-to-refresh is off because loading always continues from nextSeq and never restarts
        // from the first page; only load-more reaches this fragment.
        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.apply {
            setEnableRefresh(false)
            setOnLoadMoreListener(this@DealerListFragment)
        }
    }

    fun initRecyclerView(){
        val context = mContext
        conversationAdapter =
            ConversationAdapter(context, conversations)

        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =  LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(BottomSpaceDecoration(DensityUtil.dip2px(context, 10F)))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = conversationAdapter
    }

    fun loadConversations() {
        // Asks for up to 50 conversations from nextSeq. The callbacks reach views through view?.,
        // so those calls are skipped once the view is gone.
        V2TIMManager.getConversationManager().getConversationList(nextSeq, 50,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onError(code: Int, desc: String?) {
                    // On error the load-more spinner is stopped and lastResult and nextSeq are
                    // left unchanged, so the next load-more repeats the same request.
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                    LogUtils.e("=====code===== $code ====desc====== $desc")
                    ToastUtils.showLong("服务器维护，请稍后再试！")
                }

                override fun onSuccess(result: V2TIMConversationResult?) {
                    lastResult = result
                    view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.finishLoadMore()
                    // isFinished false means more pages remain; a null result falls into the else
                    // branch and disables load-more.
                    if (lastResult?.isFinished == false) {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(true)
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)?.setEnableLoadMore(false)
                    }

                    val convList = result!!.conversationList
                    // needSort is false here, so new conversations are appended in the order the
                    // SDK returned them and existing ones are replaced in place.
                    updateConversations(convList, false)
                }
            })
    }

    /**
     * Merges a page into the shown list. Filtered items replace an entry with the same
     * conversationID, or else go to the end. Example: the list [A, B] merged with the page [B', C]
     * gives [A, B', C]. Each new item is compared against the whole list, one by one.
     */
    fun updateConversations(convList: List<V2TIMConversation>, needSort: Boolean) {
        val newConvList: MutableList<V2TIMConversation> =
            ArrayList()
        for (conv in convList) {
            // 过滤群
            if (conv.type == V2TIMConversation.V2TIM_C2C) {
                newConvList.add(conv)
            }
        }

        for (newConv in newConvList) {
            var isUpdate = false
            for (i in conversations.indices) {
                val oldConv =
                    conversations[i]
                if (oldConv.conversationID == newConv.conversationID) {
                    conversations[i] = newConv
                    isUpdate = true
                    break
                }
            }
            if (!isUpdate) {
                conversations.add(newConv)
            }
        }

        if (needSort) {
            // Orders the list newest first by the last message's timestamp; a conversation with no
            // last message counts as 0 and so sorts to the end.
            Collections.sort(conversations, ConversationTimeComparator())
        }

        conversationAdapter?.notifyDataSetChanged()

        // The empty placeholder depends on the whole merged list, not on the page just loaded.
        if (conversations.size > 0) {
            view?.findViewById<LinearLayout>(R.id.noDataLayout)?.visibility = View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.noDataLayout)?.visibility = View.VISIBLE
        }
    }

    /**
     * 事件
     * */
    override fun onClick(v: View?) {
        // Only mAddTv is handled; it opens the friend search screen.
        when (v?.id) {
            R.id.mAddTv -> {
                startActivity(Intent(mContext, SearchFriendActivity::class.java))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Stops here when nothing has loaded yet or the SDK reported that the last page was
        // reached.
        if (lastResult==null || lastResult?.isFinished == true) {
            return;
        }
        nextSeq = lastResult?.nextSeq!!
        loadConversations()
    }

    /**
     * 会话列表排序
     */
    class ConversationTimeComparator :
        Comparator<V2TIMConversation> {

        override fun compare(
            conversation1: V2TIMConversation?,
            conversation2: V2TIMConversation?
        ): Int {
            val time = conversation1?.lastMessage?.timestamp ?: 0L
            val time2 = conversation2?.lastMessage?.timestamp ?: 0L
            // A larger timestamp sorts first. For example, timestamps 200 and 100 give -1, so the
            // conversation at 200 comes before the one at 100.
            return if (time > time2) -1 else 1
        }
    }

}
