// Stand-in for OkGo 3's com.lzy.okgo.request.base.BodyRequest: a request with a JSON, text or form body.
package com.lzy.okgo.request.base;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private RequestBody requestBody;

    public BodyRequest(String url) { super(url); }

    @SuppressWarnings("unchecked")
    public R upJson(String json) { requestBody = RequestBody.create(JSON, json); return (R) this; }

    public R upJson(org.json.JSONObject json) { return upJson(json.toString()); }

    public R upJson(org.json.JSONArray json) { return upJson(json.toString()); }

    @SuppressWarnings("unchecked")
    public R upString(String text) { requestBody = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), text); return (R) this; }

    @Override
    protected RequestBody body() {
        if (requestBody != null) return requestBody;
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) form.add(p.getKey(), p.getValue());
        return form.build();
    }
}
