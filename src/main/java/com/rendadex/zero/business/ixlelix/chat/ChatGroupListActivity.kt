/*
 * Lists the chat groups the current user has joined, fetched through the IM SDK's group manager
 * and filtered before display. onCreate binds groupAdapter to groups before loadGroups runs,
 * because the callback refreshes that adapter.
 */
package com.rendadex.zero.business.ixlelix.chat

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.ActionBar
import app.chat.conversation.GroupListAdapter
import app.util.BottomSpaceDecoration
import app.util.DensityUtil
import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlinx.android.synthetic.main.activity_chat_group_list.*

class ChatGroupListActivity : BaseAppCompatActivity() {
    //聊天群列表适配器
    private lateinit var groupAdapter: GroupListAdapter

    override fun setCustomToolbar(toolBar: CustomBar?, supportActionBar: ActionBar?) {
        toolBar?.setTitleName("我加入的群")
    }

    //聊天群列表数据
    private val groups: ArrayList<V2TIMGroupInfo> = ArrayList()

    //初始化聊天群列表
    private fun initGroupList() {
        /* 给recyclerView添加适配器 */
        groupAdapter = GroupListAdapter(mContext, groups)
        val layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.addItemDecoration(BottomSpaceDecoration(DensityUtil.dip2px(mContext, 10f)))
        mRecyclerView.adapter = groupAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_group_list)
        /* 初始化群列表 */
        initGroupList()
        /* 加载群列表 */
        loadGroups()
    }

    private fun loadGroups() {
        //加载群列表，排除圈子群
        V2TIMManager.getGroupManager().getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo?>?> {
            // The list is cleared before the result is checked, so a null or empty response leaves
            // an empty list on screen.
            override fun onSuccess(v2TIMGroupInfos: List<V2TIMGroupInfo?>?) {
                groups.clear()
                if (v2TIMGroupInfos != null && !v2TIMGroupInfos.isEmpty()) {
                    for (v2TIMGroupInfo in v2TIMGroupInfos) {
                        // Groups without an ID are kept; otherwise any ID containing "_CIRCLE" is
                        // left out. The !! throws on a null entry in the returned list.
                        if (TextUtils.isEmpty(v2TIMGroupInfo!!.groupID)) {
                            groups.add(v2TIMGroupInfo)
                        } else if (!v2TIMGroupInfo.groupID.contains("_CIRCLE")) {
                            groups.add(v2TIMGroupInfo)
                        }
                    }
                }
                groupAdapter.notifyDataSetChanged()
            }

            // On failure only a toast is shown, and groups keeps whatever it held before.
            override fun onError(code: Int, desc: String?) {
                ToastUtils.showLong("服务器维护，请稍后再试！")
            }
        })
    }
}
