package app.discover;

import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;

import e.r.a.k.d_2;

public class UnfollowRequestCallback extends JsonCallback<BaseResponse<String>>
{
    public final UnfollowConfirmCallback confirmCallback;

    public UnfollowRequestCallback(UnfollowConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    public void onError(d_2<BaseResponse<String>> response2) {
        ErrorBackUtil.onErrorMsg(response2);
    }

    @Override
    public void onSuccess(d_2<BaseResponse<String>> response2) {
        UnfollowConfirmCallback callback = confirmCallback;
        callback.bean.status = 0;
        callback.clickListener.adapter.notifyDataSetChanged();
    }
}
