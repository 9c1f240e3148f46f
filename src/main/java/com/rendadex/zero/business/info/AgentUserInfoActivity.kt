/*
 * Shows a profile for the user whose id arrives in the "uid" intent extra, and lets the viewer
 * open a chat with that user. onCreate inflates the binding, inserts a status bar view at the top
 * of the root, and then calls initData before loadUserInfo. This order matters because uid starts
 * empty and is only set in initData. On success, bindUserInfo fills in the name, gender icon,
 * avatar, store, region and a flow layout of images. It also makes the container open ChatActivity
 * for the fetched user.
 */
package com.rendadex.zero.business.info

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.business.msg.ChatActivity
import com.rendadex.zero.entity.AgentUserInfoBean
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import com.rendadex.zero.net.OkGoUtil
import com.rendadex.zero.utils.StatusBarUtil
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import android.content.Intent
import app.shared.core.widget.BaseViewAdapter
import app.dialog.ProgressDialogHelper
import app.shared.core.databinding.ActivityAgentUserInfoBinding
import app.util.GlideImageLoader
import com.lzy.okgo.model.Response

class AgentUserInfoActivity: BaseAppCompatActivity() {

    var uid: String = ""
    lateinit var binding: ActivityAgentUserInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding  = ActivityAgentUserInfoBinding.bind(LayoutInflater.from(this).inflate(R.layout.activity_agent_userinfo, null))
        StatusBarUtil.setStatusBarMode(this, false)
        // Index 0 places the status bar view before every other child of the root.
        binding.root.addView(StatusBarUtil.createView(this, R.color.transparent), 0)
        setContentView(binding.root)
        initView()
        initData()
        loadUserInfo(uid)
    }

    override fun useCustomToolbar(): Boolean {
        return true
    }

    fun initView() {
        binding.iconView.setOnClickListener {
            finish()
        }
    }

    fun initData() {
        // The !! throws if the "uid" extra is absent, so callers must always supply it.
        uid = intent.getStringExtra("uid")!!
    }

    fun loadUserInfo(id: String) {
        OkGoUtil.get("https://api.example/api/agent/v1/agent/home/kanche/" + id).execute(object : JsonCallback<BaseResponse<AgentUserInfoBean>>() {
            // Runs after either outcome, so the progress dialog is hidden whether the request
            // succeeds or fails.
            override fun onFinish() {
                super.onFinish()
                ProgressDialogHelper.hideProgress()
            }

            override fun onError(response: Response<BaseResponse<AgentUserInfoBean>>) {
                ErrorBackUtil.onErrorMsg(response)
            }

            override fun onSuccess(response: Response<BaseResponse<AgentUserInfoBean>>) {
                // A null body or null data leaves the views as they were.
                response.body()?.data?.let {
                    bindUserInfo(it)
                }
            }
        })
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    private fun bindUserInfo(b: AgentUserInfoBean) {
        binding.agentUserName.text = b.nickname ?: ""
        // Gender 0 shows no icon, 1 the male icon, and any other value the female icon.
        val drawable = when(b.gender) {
            0 -> {
                null
            }
            1 -> {
                getDrawable(R.drawable.icon_male)
            }
            else -> {
                getDrawable(R.drawable.icon_female)
            }
        }
        binding.agentUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        GlideImageLoader.loadImageNoContext(b.avatar, binding.shapeImage)
        binding.agentUserStoreName.text = b.storeName ?: ""
        binding.agentUserStoreAddress.text = "${b.province} ${b.city}"

        // The listener captures the fetched uid and nickname, not the intent's uid.
        binding.container.setOnClickListener {
            openChat(b.uid, b.nickname)
        }

        // Each brandNameList entry is passed to GlideImageLoader as an image source for one
        // inflated item.
        binding.flowLayout.adapter = object: BaseViewAdapter<String>(b.brandNameList) {
            override fun getView(i: Int): View {
                val contract = LayoutInflater.from(mContext).inflate(R.layout.rv_item_chezhu_attribute, null)
                GlideImageLoader.loadImage(mContext, b.brandNameList?.get(i), contract.findViewById<ImageView>(R.id.img))
                return contract
            }

        }
    }

    /**
     * The ChatInfo is passed under the "chatInfo" key with type 1, the loaded user's id and
     * nickname.
     */
    private fun openChat(uid: String?, nickname: String?) {
        val chatInfoBean = ChatInfo()
        chatInfoBean.setType(1)
        chatInfoBean.setId(uid)
        chatInfoBean.setChatName(nickname)
        val intent = Intent(mContext, ChatActivity::class.java)
        intent.putExtra("chatInfo", chatInfoBean)
        startActivity(intent)
    }

}
