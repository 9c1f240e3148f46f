/*
 * Handles the server's reply to an unfollow request. An error goes to ErrorBackUtil. Success sets
 * the bean's status back to 0, so its row shows the follow control again, and reaches the adapter
 * through the confirm and click listeners to rebind every row.
 */
package app.discover;

import com.lzy.okgo.model.Response;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;

class UnfollowCallback extends JsonCallback<BaseResponse<String>> {
    private final UnfollowConfirmListener confirmListener;

    UnfollowCallback(UnfollowConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onError(Response<BaseResponse<String>> response) {
        ErrorBackUtil.onErrorMsg(response);
    }

    @Override
    public void onSuccess(Response<BaseResponse<String>> response) {
        confirmListener.bean.status = 0;
        confirmListener.clickListener.adapter.notifyDataSetChanged();
    }
}
