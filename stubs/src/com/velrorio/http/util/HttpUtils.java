// Stand-in for the Lakala pay SDK's HTTP library (com.velrorio.http, not served): real form POSTs over OkHttp with
// the SDK's headers; answers (JSON) come back on the main thread. A request to a *.example host goes to the
// address in the system property zero.server when it is set.
package com.velrorio.http.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velrorio.http.HttpError;
import com.velrorio.http.init.LKL_ApplicationController;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    public static final OkHttpClient client = new OkHttpClient();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void request(Context context, String tag, IRequestListener listener, Map<String, String> params,
                               String url, String requestTag) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        send(tag, listener, form.build(), url, requestTag);
    }

    public static void request(Context context, String tag, IRequestListener listener, String body, String url,
                               String requestTag) {
        send(tag, listener, RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body), url, requestTag);
    }

    static String route(String url) {
        String server = System.getProperty("zero.server");
        HttpUrl u = HttpUrl.parse(url);
        if (server == null || server.isEmpty() || u == null || !u.host().endsWith(".example")) return url;
        HttpUrl s = HttpUrl.parse(server.contains("://") ? server : "http://" + server);
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
    }

    private static void send(final String tag, final IRequestListener listener, RequestBody body, final String url,
                             String requestTag) {
        Headers.Builder headers = new Headers.Builder();
        for (Map.Entry<String, String> e : LKL_ApplicationController.headers.entrySet()) {
            if (e.getValue() != null) headers.addUnsafeNonAscii(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(route(url)).headers(headers.build()).post(body).tag(requestTag).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (!call.isCanceled()) main.post(() -> listener.onErrorResponse(tag, new HttpError(e), url));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final JSONObject json = new JSONObject(response.body().string());
                    if (call.isCanceled()) return;
                    main.post(() -> {
                        LKL_ApplicationController.responseCommon = new LKL_ApplicationController.ResponseCommon(json);
                        listener.onResponse(tag, json, url);
                    });
                } catch (Exception e) {
                    onFailure(call, new IOException(e));
                }
            }
        });
    }
}
