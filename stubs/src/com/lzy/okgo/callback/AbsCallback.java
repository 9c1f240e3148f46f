// Stand-in for OkGo 3's com.lzy.okgo.callback.AbsCallback: converts the body off the main thread, reports on it.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {
    public void onStart(Request<?, ?> request) {}

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {}

    public void onFinish() {}

    public void uploadProgress(Progress progress) {}

    public void downloadProgress(Progress progress) {}

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
