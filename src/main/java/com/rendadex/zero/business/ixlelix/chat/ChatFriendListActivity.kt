package com.rendadex.zero.business.ixlelix.chat

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBar
import app.chat.conversation.FriendListAdapter
import app.dialog.ProgressDialogHelper
import app.util.DensityUtil
import app.util.TopSpaceDecoration
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.my.selectcar.SelectCarBrandSideBar
import com.rendadex.zero.entity.FollowBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_chat_friend_list.*
import java.util.TreeSet

class ChatFriendListActivity : BaseAppCompatActivity(), SelectCarBrandSideBar.OnTouchingLetterChangedListener {
    //聊天好友列表适配器
    private lateinit var friendAdapter : FriendListAdapter

    override fun setCustomToolbar(toolBar: CustomBar?, supportActionBar: ActionBar?) {
        toolBar?.setTitleName("好友")
    }

    private lateinit var layoutManager:  MyLinearLayoutManager

    //好友列表数据
    private val friends = ArrayList<FollowBean>()

    //初始化好友列表
    private fun initFriendList() {
        /* 给recyclerView添加适配器 */
        friendAdapter = FriendListAdapter(mContext, friends)
        layoutManager = MyLinearLayoutManager(mContext)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.addItemDecoration(TopSpaceDecoration(DensityUtil.dip2px(mContext, 8f)))
        mRecyclerView.adapter = friendAdapter
    }

    //初始化监听事件
    private fun initListener() {
        //侧边字母栏
        mSideBar.setOnTouchingLetterChangedListener(this)
    }

    //侧边字母栏选中字母变化
    override fun onTouchingLetterChanged(s: String?) {
        val size= friends.size
        //查找首字母为传入字母的第一项
        var position = -1
        for (i in 0  until size) {
            //根据下标获取该项数据
            val bean=friends[i]
            //获取对应的字母
            val section = bean.letter
            //判断该字母是否是传入的字母
            if (section == s) {
                position = i
                break
            }
        }
        //判断是否找到该字母开头的position
        if (position >= 0) {
            //获取第一个可见的item，position值
            val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
            //获取最后一个可见的item position值
            val lastItemPosition = layoutManager.findLastVisibleItemPosition()
            if (position <= firstItemPosition) {
                //如果要跳转的position在第一个可见项之前，则scrollToPosition直接跳转
                mRecyclerView.scrollToPosition(position)
            } else if (position <= lastItemPosition) {
                //要跳转的index在当前可见的item之间
                val indexItemTop = mRecyclerView.getChildAt(position - firstItemPosition).top
                //调用smoothScrollBy滑动到指定位置
                mRecyclerView.smoothScrollBy(0, indexItemTop)
            } else {
                //如果要跳转的position在最后一个可见项之后，则调用scrollToPosition使其进入可见区域
                var moveCount = lastItemPosition - firstItemPosition
                moveCount += position
                moveCount = if (moveCount >= friends.size) {
                    friends.size - 1
                } else {
                    moveCount
                }
                mRecyclerView.scrollToPosition(moveCount)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_friend_list)
        /* 初始化好友列表 */
        initFriendList()
        /* 初始化监听事件 */
        initListener()
        /* 加载好友列表 */
        loadFriends()
    }

    private fun loadFriends() {
        //加载好友列表
        ProgressDialogHelper.showProgress()
        val builder = OkGoUtil.get("https://app.example/api/customer/v1/userFans/followFans")
        builder.params("key", "")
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
                    friends.clear()
                    friends.addAll(list)
                    friendAdapter.notifyDataSetChanged()
                    val letters = TreeSet<String>()
                    friends.forEach {
                        letters.add(it.letter)
                    }
                    mSideBar.letters.clear()
                    mSideBar.letters.addAll(letters)
                    val layoutParams = mSideBar.layoutParams as FrameLayout.LayoutParams
                    layoutParams.height = DensityUtil.dip2px(mContext, 23f) * letters.size
                    mSideBar.layoutParams = layoutParams
                    mSideBar.invalidate()
                }
            }
        })
    }
}
