// Stand-in for OkGo 3 (com.lzy.net:okgo, not served): the members the app calls, doing real HTTP over OkHttp 3.12.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private Application context;
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();

    public static OkGo getInstance() { return INSTANCE; }

    public OkGo init(Application app) { context = app; return this; }

    public Application getContext() { return context; }

    public Handler getDelivery() { return delivery; }

    public OkHttpClient getOkHttpClient() { return okHttpClient; }

    public OkGo setOkHttpClient(OkHttpClient client) { okHttpClient = client; return this; }

    public static GetRequest get(String url) { return new GetRequest(url); }

    public static PostRequest post(String url) { return new PostRequest(url); }

    public static PutRequest put(String url) { return new PutRequest(url); }

    public static DeleteRequest delete(String url) { return new DeleteRequest(url); }

    /** Cancels the queued and running calls made with this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : okHttpClient.dispatcher().queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : okHttpClient.dispatcher().runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }

    /** Sends requests for the app's placeholder hosts (*.example) to the server in system property zero.server, when set. */
    public static HttpUrl route(HttpUrl url) {
        String server = System.getProperty("zero.server");
        if (server == null || server.isEmpty() || !url.host().endsWith(".example")) return url;
        HttpUrl to = HttpUrl.get(server);
        // OkGo has no such rerouting; only the scheme, host and port change, so the path and query
        // stay as they were.
        return url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }
}
