/*
 * Builds OkGo GET, POST, PUT and DELETE requests, each with the same common headers. They are the
 * stored app version, the fixed platform ANDROID, a device id, and a bearer Authorization header
 * when a token is stored. Callers add parameters and execute the returned request themselves.
 */
package com.rendadex.zero.net;

import android.text.TextUtils;

import com.rendadex.zero.app.ZeroAppliction;

import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import app.util.DeviceIdHelper;

/**
 * 创建请求并统一添加公共请求头
 */
public class OkGoUtil {

    /**
     * Header values are read when the request is built, so a token cleared later does not change a
     * request that already exists.
     */
    public static GetRequest get(String url){

        GetRequest request=new GetRequest(url);
        request.headers("appVersion", ZeroAppliction.getInstance().mSp.getString("appVersion"));
        request.headers("platform", "ANDROID");
        // After JsonCallback clears the token on a no-login response, requests built from then on
        // go out without Authorization.
        String token= ZeroAppliction.getInstance().mSp.getToken();
        // With no stored token the Authorization header is left out entirely rather than sent
        // empty.
        if(!TextUtils.isEmpty(token))
            request.headers("Authorization","bearer "+token);
        request.headers("device", DeviceIdHelper.getDeviceId());

        return request;
    }

    /**
     * Same header set as get. Any header change must be repeated in all four builders to keep them
     * consistent.
     */
    public static PostRequest post(String url){

        PostRequest request=new PostRequest(url);
        request.headers("appVersion", ZeroAppliction.getInstance().mSp.getString("appVersion"));
        request.headers("platform", "ANDROID");
        String token= ZeroAppliction.getInstance().mSp.getToken();
        if(!TextUtils.isEmpty(token))
            request.headers("Authorization","bearer "+token);
        request.headers("device", DeviceIdHelper.getDeviceId());

        return request;
    }


    public static PutRequest put(String url){

        PutRequest request=new PutRequest(url);
        request.headers("appVersion", ZeroAppliction.getInstance().mSp.getString("appVersion"));
        request.headers("platform", "ANDROID");
        String token= ZeroAppliction.getInstance().mSp.getToken();
        if(!TextUtils.isEmpty(token))
            request.headers("Authorization","bearer "+token);
        request.headers("device", DeviceIdHelper.getDeviceId());

        return request;
    }

    public static DeleteRequest delete(String url){

        DeleteRequest request=new DeleteRequest(url);
        request.headers("appVersion", ZeroAppliction.getInstance().mSp.getString("appVersion"));
        request.headers("platform", "ANDROID");
        String token= ZeroAppliction.getInstance().mSp.getToken();
        if(!TextUtils.isEmpty(token))
            request.headers("Authorization","bearer "+token);
        request.headers("device", DeviceIdHelper.getDeviceId());

        return request;
    }
}
