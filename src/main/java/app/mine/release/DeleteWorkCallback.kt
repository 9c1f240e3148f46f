package app.mine.release

import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.entity.CommentEvent
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import app.dialog.ProgressDialogHelper
import e.r.a.k.d_2
import org.greenrobot.eventbus.EventBus

internal class DeleteWorkCallback : JsonCallback<BaseResponse<String?>>() {
    override fun onError(response: d_2<BaseResponse<String?>>) {
        ProgressDialogHelper.hideProgress()
        ErrorBackUtil.onErrorMsg(response)
    }

    override fun onSuccess(response: d_2<BaseResponse<String?>>) {
        ProgressDialogHelper.hideProgress()
        ToastUtils.t("删除成功")
        EventBus.getDefault().post(CommentEvent("com.works_delete"))
        EventBus.getDefault().post(MessageEvent("com.works_delete"))
    }
}
