package com.rendadex.zero.business.ixlelix.chat

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.chat.conversation.SearchFriendAdapter
import app.dialog.ProgressDialogHelper
import app.util.BottomSpaceDecoration
import app.util.DensityUtil
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.FollowBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_search_friend.*

class SearchFriendActivity : BaseAppCompatActivity(), TextView.OnEditorActionListener {

    private lateinit var searchAdapter: SearchFriendAdapter

    //结果列表
    private val results: ArrayList<FollowBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_friend)
        /* 初始化结果列表 */
        initResultList()
        /* 初始化监听事件 */
        initListener()
    }

    private fun initListener() {
        //事件导航
        setOnClickListener(friendLayout)
        setOnClickListener(groupLayout)
        //事件监听
        searchEt.setOnEditorActionListener(this)
    }

    //初始化结果列表
    private fun initResultList() {
        /* 给recyclerView添加适配器 */
        searchAdapter = SearchFriendAdapter(mContext, results)
        mRecyclerView.layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.addItemDecoration(BottomSpaceDecoration(DensityUtil.dip2px(mContext, 10f)))
        mRecyclerView.adapter = searchAdapter
    }

    //搜索好友列表
    private fun searchFriends() {
        //按关键字加载好友列表
        ProgressDialogHelper.showProgress()
        val builder = OkGoUtil.get("https://app.example/api/customer/v1/userFans/followFans")
        builder.params("key", searchEt.text.toString().trim())
        builder.execute(object : JsonCallback<BaseResponse<List<FollowBean>>>() {
            override fun onError(response: Response<BaseResponse<List<FollowBean>>>) {
                ProgressDialogHelper.hideProgress()
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<List<FollowBean>>>) {
                ProgressDialogHelper.hideProgress()
                val result = response.body()
                val list = result.data
                if (list != null) {
                    btnLayout.visibility = View.GONE
                    mRecyclerView.visibility = View.VISIBLE
                    results.clear()
                    results.addAll(list)
                    searchAdapter.notifyDataSetChanged()
                } else {
                    btnLayout.visibility = View.VISIBLE
                    mRecyclerView.visibility = View.GONE
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.friendLayout -> {
                //跳转到好友列表
                val friend_intent = Intent(mContext, ChatFriendListActivity::class.java)
                startActivity(friend_intent)
            }
            R.id.groupLayout -> {
                //跳转到群列表
                val group_intent = Intent(mContext, ChatGroupListActivity::class.java)
                startActivity(group_intent)
            }
            else -> {}
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏键盘
            hiddenSoftInputmethod()
            //获取搜索内容
            val key = searchEt.text.toString().trim()
            //判断搜索内容是否为空
            return if (TextUtils.isEmpty(key)) {
                btnLayout.visibility = View.VISIBLE
                mRecyclerView.visibility = View.GONE
                true
            } else {
                //搜索好友列表
                searchFriends()
                true
            }
        }
        return false
    }
}
