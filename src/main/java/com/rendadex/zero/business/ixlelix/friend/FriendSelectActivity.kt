package com.rendadex.zero.business.ixlelix.friend

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BasePopupView
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.my.selectcar.SelectCarBrandSideBar
import com.rendadex.zero.dialog.FriendSelectPop
import com.rendadex.zero.entity.ChatCardMsgBean
import com.rendadex.zero.entity.FollowBean
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.MyLinearLayoutManager
import com.rendadex.zero.view.CustomBar
import app.friend.chat.adapter.FollowListAdapter
import app.friend.chat.adapter.OnItemClickListener
import app.dialog.ProgressDialogHelper
import app.util.DensityUtil
import app.util.TopSpaceDecoration
import java.util.ArrayList
import java.util.TreeSet

class FriendSelectActivity : BaseAppCompatActivity(), SelectCarBrandSideBar.OnTouchingLetterChangedListener {

    private var type = 0
    private lateinit var friends: ArrayList<FollowBean>
    private lateinit var adapter: FollowListAdapter
    private var selectedFriend: FollowBean? = null

    private var layoutManager: MyLinearLayoutManager? = null
    private var uid: String? = null
    private var chatCardMsg: ChatCardMsgBean? = null

    fun initData() {
        friends = ArrayList()

        uid = intent.getStringExtra("uid")
        type = intent.getIntExtra("type", 0)
    }

    override fun onTouchingLetterChanged(letter: String?) {
        var pos = -1
        for (i in 0 until friends.size) {
            if (friends[i].letter == letter) {
                pos = i
                break
            }
        }
        if (pos < 0) return
        val firstPos = layoutManager!!.findFirstVisibleItemPosition()
        val lastPos = layoutManager!!.findLastVisibleItemPosition()
        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        // Bring the first friend under the touched letter to the top of the list
        when {
            pos <= firstPos -> {
                mRecyclerView.scrollToPosition(pos)
            }
            pos <= lastPos -> {
                val top = mRecyclerView.getChildAt(pos - firstPos).top
                mRecyclerView.smoothScrollBy(0, top)
            }
            else -> {
                var index = pos + (lastPos - firstPos)
                if (index >= friends.size) {
                    index = friends.size - 1
                }
                mRecyclerView.scrollToPosition(index)
            }
        }
    }

    fun initListener() {
        findViewById<SelectCarBrandSideBar>(R.id.mSideBar).setOnTouchingLetterChangedListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id
        if (id == findViewById<TextView>(R.id.default_right_btn).id && selectedFriend != null) {
            requestShareSummary()
        }
    }

    private fun requestShareSummary() {
        ProgressDialogHelper.showProgress()
        OkGoUtil.get("https://backend.example/api/customer/v1/msgUserSummary/shareSummary/${selectedFriend?.uid}/$uid/$type")
            .execute(object : JsonCallback<BaseResponse<ChatCardMsgBean>>() {
                override fun onError(response: com.lzy.okgo.model.Response<BaseResponse<ChatCardMsgBean>>) {
                    ProgressDialogHelper.hideProgress()
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: com.lzy.okgo.model.Response<BaseResponse<ChatCardMsgBean>>) {
                    ProgressDialogHelper.hideProgress()
                    chatCardMsg = response.body().data
                    showSelectPop()
                }
            })
    }


    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("选择好友")
        setRightBtn("发送", R.color.e3ae61)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friendselect)
        initData()
        initListener()

        initRecyclerView()
        loadFriends()
    }

    private fun initRecyclerView() {
        adapter = FollowListAdapter(mContext, friends, object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                selectedFriend = friends[position]
            }
        })

        layoutManager = MyLinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(TopSpaceDecoration(DensityUtil.dip2px(mContext, 8f)))
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }


    private fun loadFriends() {
        ProgressDialogHelper.showProgress()
        OkGoUtil.get("https://backend.example/api/customer/v1/userFans/followFans")
                .params("key", "")
                .execute(object : JsonCallback<BaseResponse<*>>() {
                    override fun onError(response: com.lzy.okgo.model.Response<BaseResponse<*>>) {
                        ProgressDialogHelper.hideProgress()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: com.lzy.okgo.model.Response<BaseResponse<*>>) {
                        ProgressDialogHelper.hideProgress()
                        if (response.body().data != null) {
                            friends.clear()
                            friends.addAll(response.body().data as List<FollowBean>)
                            adapter.notifyDataSetChanged()

                            val letters = TreeSet<String>()
                            for (bean in friends) {
                                letters.add(bean.letter)
                            }
                            findViewById<SelectCarBrandSideBar>(R.id.mSideBar).letters.clear()
                            findViewById<SelectCarBrandSideBar>(R.id.mSideBar).letters.addAll(letters)
                            // One 23dp row per letter
                            val params = findViewById<SelectCarBrandSideBar>(R.id.mSideBar).layoutParams as FrameLayout.LayoutParams
                            params.height = DensityUtil.dip2px(mContext, 23f) * letters.size
                            findViewById<SelectCarBrandSideBar>(R.id.mSideBar).layoutParams = params
                            findViewById<SelectCarBrandSideBar>(R.id.mSideBar).invalidate()
                        }
                    }
                })
    }

    private fun showSelectPop() {
        val popup: BasePopupView = FriendSelectPop(mContext, chatCardMsg, object : e.q.b.e.c_2 {
            override fun a() {
                org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("com.send_card", selectedFriend))
                finish()
            }
        })
        com.lxj.xpopup.XPopup.Builder(mContext).asCustom(popup)
        popup.show()
    }
}
