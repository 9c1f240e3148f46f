/*
 * Shows a group's announcement and lets an admin edit and save it. The isAdmin flag, group id and
 * current notice come from intent extras. The text field starts read-only, and only admins get the
 * save view and a right toolbar button that unlocks editing. Saving trims the text, rejects empty
 * input and sends only the notification field to the Tencent IM group manager. On success it posts
 * the same "com.group_nick_refresh" event the name screen uses, then closes.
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
import kotlinx.android.synthetic.main.activity_group_notice.*
import org.greenrobot.eventbus.EventBus

/**
 * @descripe 修改群公告
 */
class GroupNoticeActivity  : BaseAppCompatActivity() {

    /**
     * This defaults to false, so a missing extra gives the read-only layout.
     */
    private var isAdmin = false
    private var groupId: String? = null
    private var notice: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492975)
        initData()
        initListener()
    }

    /**
     * 设置自定义标题栏
     */
    override fun setCustomToolbar(toolBar: CustomBar?, actionBar: ActionBar?) {
        toolBar?.setTitleName("群公告")
    }

    private fun initData() {
        isAdmin = this.intent.getBooleanExtra("isAdmin", false)
        groupId = this.intent.getStringExtra("groupId")
        notice = this.intent.getStringExtra("notice")

        // For non-admins the save view is GONE, so the UI offers them no path to updateNotice.
        if (isAdmin) {
            submitTv.setVisibility(View.VISIBLE)
            setRightBtn("编辑", 2131099963)
        } else {
            submitTv.setVisibility(View.GONE)
        }
        noticeEt.setText(notice)
        // The field stays locked for every user until the edit button's id is matched in onClick.
        noticeEt.isEnabled = false
    }

    private fun initListener() {
        setOnClickListener(submitTv)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            /* 编辑按钮 */
            R.id.default_right_btn -> {
                // Tapping edit only unlocks the field; nothing is sent until submitTv is tapped.
                noticeEt.isEnabled = true
            }
            /* 保存按钮 */
            R.id.submitTv -> {
                updateNotice()
            }
        }
    }

    /**
     * 修改群公告
     */
    private fun updateNotice() {
        val s = noticeEt.text.toString().trim()

        // An empty trimmed notice is refused, so this screen cannot clear an existing
        // announcement.
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showLong("请输入群公告")
        } else {
            ProgressDialogHelper.showProgress()
            val info = V2TIMGroupInfo()
            info.groupID = groupId
            info.notification = s
            V2TIMManager.getGroupManager().setGroupInfo(info, object : V2TIMCallback {
                override fun onSuccess() {
                    ProgressDialogHelper.hideProgress()
                    LogUtils.e("===修改群资料（公告）成功===")
                    ToastUtils.showLong("修改群公告成功")
                    EventBus.getDefault().post(MessageEvent("com.group_nick_refresh"))
                    finish()
                }

                // On failure the screen stays open with the edited text, and a log line is the
                // only record of the code and description; no toast is shown.
                override fun onError(code: Int, desc: String?) {
                    ProgressDialogHelper.hideProgress()
                    LogUtils.e("===修改群资料（公告）失败==code：$code"  + "desc：$desc")
                }
            })
        }
    }

}
