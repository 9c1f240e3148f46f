/*
 * Ends the unfollow chain. On failure the response goes to ErrorBackUtil and nothing changes
 * locally. On success the bean's status becomes 0, and the adapter rebinds, so the row shows the
 * follow button again.
 */
package app.discover;

import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;

import com.lzy.okgo.model.Response;

public class UnfollowRequestCallback extends JsonCallback<BaseResponse<String>>
{
    public final UnfollowConfirmCallback confirmCallback;

    public UnfollowRequestCallback(UnfollowConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    public void onError(Response<BaseResponse<String>> response) {
        ErrorBackUtil.onErrorMsg(response);
    }

    @Override
    public void onSuccess(Response<BaseResponse<String>> response) {
        UnfollowConfirmCallback callback = confirmCallback;
        callback.bean.status = 0;
        // The click listener, reached through the confirm callback, is this class's only link back
        // to the adapter.
        callback.clickListener.adapter.notifyDataSetChanged();
    }
}
