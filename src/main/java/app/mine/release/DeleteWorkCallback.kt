package app.mine.release

import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.entity.CommentEvent
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import app.dialog.ProgressDialogHelper
import e.r.a.k.d_2
import i.a.a.c_2

internal class DeleteWorkCallback : JsonCallback<BaseResponse<String?>>() {
    override fun onError(response: d_2<BaseResponse<String?>>) {
        ProgressDialogHelper.hideProgress()
        ErrorBackUtil.onErrorMsg(response)
    }

    override fun onSuccess(response: d_2<BaseResponse<String?>>) {
        ProgressDialogHelper.hideProgress()
        ToastUtils.t("删除成功")
        c_2.c().k(CommentEvent("com.works_delete"))
        c_2.c().k(MessageEvent("com.works_delete"))
    }
}
