/*
 * Handles the response to a delete-work request: both outcomes first dismiss the progress dialog,
 * errors go to the shared error reporter, and success shows a toast and broadcasts the deletion.
 */
package app.mine.release

import com.blankj.utilcode.util.ToastUtils
import com.rendadex.zero.entity.CommentEvent
import com.rendadex.zero.entity.MessageEvent
import com.rendadex.zero.net.BaseResponse
import com.rendadex.zero.net.ErrorBackUtil
import com.rendadex.zero.net.JsonCallback
import app.dialog.ProgressDialogHelper
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus

internal class DeleteWorkCallback : JsonCallback<BaseResponse<String?>>() {
    override fun onError(response: Response<BaseResponse<String?>>) {
        ProgressDialogHelper.hideProgress()
        ErrorBackUtil.onErrorMsg(response)
    }

    override fun onSuccess(response: Response<BaseResponse<String?>>) {
        ProgressDialogHelper.hideProgress()
        ToastUtils.showLong("删除成功")
        // The same tag is posted as both a CommentEvent and a MessageEvent, so subscribers of
        // either type learn of the deletion.
        EventBus.getDefault().post(CommentEvent("com.works_delete"))
        EventBus.getDefault().post(MessageEvent("com.works_delete"))
    }
}
