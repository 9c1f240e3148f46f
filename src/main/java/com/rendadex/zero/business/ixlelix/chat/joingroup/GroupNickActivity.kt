/*
 * Lets the user rename a chat group. The group name, avatar and id come from intent extras, and
 * the current name is prefilled in an editable field. Tapping submitTv sends only the new name to
 * the Tencent IM group manager. On success it posts a refresh event on EventBus and closes; on
 * failure it hides the progress dialog, logs the error and stays open.
 */
package com.rendadex.zero.business.ixlelix.chat.joingroup

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.ActionBar
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import app.dialog.ProgressDialogHelper
import com.rendadex.zero.R
import com.rendadex.zero.base.BaseAppCompatActivity
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.view.CustomBar
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import app.util.GlideImageLoader
import kotlinx.android.synthetic.main.activity_group_nick.*
import org.greenrobot.eventbus.EventBus

/**
 * @descripe 修改群昵称
 */
class GroupNickActivity  : BaseAppCompatActivity() {

    /**
     * All three fields are set once from intent extras in initData, and each is null if the caller
     * left that extra out.
     */
    private var groupName: String? = null
    private var groupHead: String? = null
    private var groupId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492974)
        // initData has to run after setContentView because it writes to the synthetic views headIv
        // and nameEt.
        initData()
        initListener()
    }

    /**
     * 设置自定义标题栏
     */
    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("群昵称")
    }

    private fun initData() {
        groupName = this.intent.getStringExtra("name")
        groupHead = this.intent.getStringExtra("head")
        groupId = this.intent.getStringExtra("groupId")

        GlideImageLoader.loadImageWithPlaceholder(mContext, groupHead, headIv)

        nameEt.setText(groupName)
        nameEt.requestFocus()
    }

    private fun initListener() {
        setOnClickListener(submitTv)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            /* 保存按钮 */
            R.id.submitTv -> {
                updateGroupName()
            }
        }
    }

    /**
     * 修改群名称
     */
    private fun updateGroupName() {
        // Trimming means input that is only spaces counts as empty: "  " becomes "" and shows the
        // prompt toast instead of sending a request.
        val s = nameEt.text.toString().trim()

        if (TextUtils.isEmpty(s)) {
            ToastUtils.showLong("请输入群名称")
        } else {
            ProgressDialogHelper.showProgress()
            // Only groupID and groupName are set on this fresh object, so the request carries just
            // the name change for that group.
            val info = V2TIMGroupInfo()
            info.groupID = groupId
            info.groupName = s
            V2TIMManager.getGroupManager().setGroupInfo(info, object : V2TIMCallback {
                override fun onSuccess() {
                    ProgressDialogHelper.hideProgress()
                    LogUtils.e("===修改群资料（群名称）成功===")
                    ToastUtils.showLong("修改群名称成功")
                    // Subscribers to "com.group_nick_refresh" can reload the group's data before
                    // this screen closes.
                    EventBus.getDefault().post(MessageEvent("com.group_nick_refresh"))
                    finish()
                }

                override fun onError(code: Int, desc: String?) {
                    ProgressDialogHelper.hideProgress()
                    LogUtils.e("===修改群资料（群名称）失败==code：$code"  + "desc：$desc")
                }
            })
        }
    }

}
