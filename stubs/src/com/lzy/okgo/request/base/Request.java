// Stand-in for OkGo 3's com.lzy.okgo.request.base.Request: url, headers, params and tag of a request; execute() runs it.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public Request(String url) { this.url = url; }

    public String getUrl() { return url; }

    public Map<String, String> getHeaders() { return headers; }

    public Map<String, String> getParams() { return params; }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) { this.tag = tag; return (R) this; }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (key != null && value != null) params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) { return params(key, String.valueOf(value)); }

    public R params(String key, long value) { return params(key, String.valueOf(value)); }

    public R params(String key, boolean value) { return params(key, String.valueOf(value)); }

    protected abstract String method();

    /** Null for requests without a body. */
    protected abstract RequestBody body();

    public okhttp3.Request toOkHttpRequest() {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        if (body() == null) for (Map.Entry<String, String> p : params.entrySet()) b.addQueryParameter(p.getKey(), p.getValue());
        okhttp3.Request.Builder rb = new okhttp3.Request.Builder().url(OkGo.route(b.build())).tag(tag);
        for (Map.Entry<String, String> h : headers.entrySet()) rb.header(h.getKey(), h.getValue());
        return rb.method(method(), body()).build();
    }

    /** Sends the request; the callback is told on the main thread. Any callback type: callers don't type the request. */
    public void execute(AbsCallback<?> callback) {
        send(callback);
    }

    private <C> void send(final AbsCallback<C> callback) {
        final android.os.Handler main = OkGo.getInstance().getDelivery();
        callback.onStart(this);
        okhttp3.Request request;
        try {
            request = toOkHttpRequest();
        } catch (RuntimeException e) {
            main.post(() -> { callback.onError(Response.<C>error(e, null)); callback.onFinish(); });
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> { callback.onError(Response.<C>error(e, null)); callback.onFinish(); });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<C> result;
                if (!raw.isSuccessful()) {
                    raw.close();
                    result = Response.error(new HttpException("HTTP " + raw.code() + " " + raw.message()), raw);
                } else {
                    try {
                        result = Response.success(callback.convertResponse(raw), raw);
                    } catch (Throwable t) {
                        result = Response.error(t, raw);
                    }
                }
                final Response<C> r = result;
                main.post(() -> {
                    if (r.isSuccessful()) callback.onSuccess(r); else callback.onError(r);
                    callback.onFinish();
                });
            }
        });
    }
}
