package com.rendadex.zero.net;

import android.text.TextUtils;

import com.rendadex.zero.app.ZeroAppliction;

import e.r.a.l.a_2;
import e.r.a.l.b_2;
import e.r.a.l.c_2;
import e.r.a.l.d_2;
import app.util.DeviceIdHelper;

/**
 * 创建请求并统一添加公共请求头
 */
public class OkGoUtil {

    public static  <T> b_2<T> get(String url){

        b_2<T> request=new b_2<>(url);
        request.q("appVersion", ZeroAppliction.getInstance().mSp.getString("appVersion"));
        request.q("platform", "ANDROID");
        String token= ZeroAppliction.getInstance().mSp.getToken();
        if(!TextUtils.isEmpty(token))
            request.q("Authorization","bearer "+token);
        request.q("device", DeviceIdHelper.getDeviceId());

        return request;
    }

    public static  <T> c_2<T> post(String url){

        c_2<T> request=new c_2<>(url);
        request.q("appVersion", ZeroAppliction.getInstance().mSp.getString("appVersion"));
        request.q("platform", "ANDROID");
        String token= ZeroAppliction.getInstance().mSp.getToken();
        if(!TextUtils.isEmpty(token))
            request.q("Authorization","bearer "+token);
        request.q("device", DeviceIdHelper.getDeviceId());

        return request;
    }


    public static  <T> d_2<T> put(String url){

        d_2<T> request=new d_2<>(url);
        request.q("appVersion", ZeroAppliction.getInstance().mSp.getString("appVersion"));
        request.q("platform", "ANDROID");
        String token= ZeroAppliction.getInstance().mSp.getToken();
        if(!TextUtils.isEmpty(token))
            request.q("Authorization","bearer "+token);
        request.q("device", DeviceIdHelper.getDeviceId());

        return request;
    }

    public static  <T> a_2<T> delete(String url){

        a_2<T> request=new a_2<>(url);
        request.q("appVersion", ZeroAppliction.getInstance().mSp.getString("appVersion"));
        request.q("platform", "ANDROID");
        String token= ZeroAppliction.getInstance().mSp.getToken();
        if(!TextUtils.isEmpty(token))
            request.q("Authorization","bearer "+token);
        request.q("device", DeviceIdHelper.getDeviceId());

        return request;
    }
}
