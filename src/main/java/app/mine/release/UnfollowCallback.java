/*
 * Handles the unfollow request's result: success resets the captured contact's status to 0, which
 * ContactsAdapter binds as the follow button, and rebinds the list through the adapter reached via
 * the confirm and click listeners; failure goes to ErrorBackUtil.
 */
package app.mine.release;

import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;

public class UnfollowCallback extends JsonCallback<BaseResponse<String>> {

    public final UnfollowConfirmListener confirmListener;

    public UnfollowCallback(UnfollowConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
        confirmListener.bean.status = 0;
        confirmListener.listener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
        ErrorBackUtil.onErrorMsg(response);
    }
}
