/*
 * Converts OkGo responses whose body is a BaseResponse JSON envelope. The target type comes from
 * the generic superclass of the concrete callback subclass. When success is true, the whole body
 * is parsed with fastjson into that type. Otherwise the server code decides what happens. A
 * no-login code clears the stored credentials, logs out of TUIKit, calls LoginNavigator.onLogout,
 * posts a logout event and throws. Any other code throws an IllegalStateException carrying the
 * server message, which ErrorBackUtil later shows.
 */
package com.rendadex.zero.net;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.entity.MessageEvent;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import com.rendadex.zero.business.login.LoginNavigator;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;


import org.json.JSONObject;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public abstract void onSuccess(Response<T> response);

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // Needs a subclass that fixes the type, e.g. new JsonCallback<BaseResponse<Foo>>(){}. If
        // the subclass only passes a type variable through, the else branch below throws.
        ParameterizedType classType = (ParameterizedType) this.getClass().getGenericSuperclass();
        Type type = classType.getActualTypeArguments()[0];
        //如果泛型参数有内嵌的泛型
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type clazz = parameterizedType.getRawType();
            Type argument = parameterizedType.getActualTypeArguments()[0];
            if (response.body() == null) {
                return null;
            }
            if (clazz == BaseResponse.class) {
                //获取响应的JSON字符串
                String bodyString = response.body().string();
                Log.e("tangle", "《URL》" + response.networkResponse().request().url() + "《内容》" + bodyString);
                JSONObject json = new JSONObject(bodyString);
                // org.json getString and getBoolean throw when the field is absent, and that throw
                // ends the conversion like the exceptions below.
                String code = json.getString("code");

                if (json.getBoolean("success")) {
                    response.close();
                    // Passing the full ParameterizedType keeps the nested data type, e.g.
                    // BaseResponse<List<Foo>>, instead of erasing it.
                    return JSON.parseObject(bodyString,type);
                }else {
                    if ("NO_LOGIN_001".equals(code)) {
                        ZeroAppliction.getInstance().mSp.clearToken();
                        ZeroAppliction.getInstance().mSp.clearUserInfo();
                        ZeroAppliction.getInstance().mSp.clearUserId();
                        ZeroAppliction.getInstance().mSp.clearLoginInfo();
                        logoutIM();
                        LoginNavigator.onLogout(ZeroAppliction.getInstance().getContext());
                        EventBus.getDefault().post(new MessageEvent("com.logout_success"));
                        // ErrorBackUtil matches this exact text and shows no toast for it.
                        throw new IllegalStateException("登录超时，请重新登录");
                    } else {
                        JSONObject jsonObject1 = new JSONObject(bodyString);

                        // These two circle codes also post a close-circle-detail event before the
                        // exception is thrown.
                        if ("CIRCLE_ERROR_019".equals(code) ||"CIRCLE_ERROR_003".equals(code)){
                            EventBus.getDefault().post(new MessageEvent("com.close_circle_detail"));
                        }

                        // An empty server message falls back to a generic network-error text.
                        if(TextUtils.isEmpty(jsonObject1.getString("message"))){
                            throw new IllegalStateException("网络访问异常！");
                        }else{
                            throw new IllegalStateException(jsonObject1.getString("message"));
                        }
                    }
                }
            } else {
                response.close();
                throw new IllegalStateException("基类错误无法解析!");
            }
        } else {
            throw new IllegalStateException("没有填写泛型参数");
        }
    }

    /**
     * 退出腾讯IM登录
     */
    private void logoutIM() {
        // Logout is asynchronous and its result is only logged. The caller's exception is thrown
        // without waiting for it.
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onError(String module, int code, String errMsg) {
                LogUtils.e("===腾讯IM退出失败======module===" + module + "===code====" +  code +"=====errMsg====" + errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                LogUtils.e("=======腾讯IM退出成功=======");
            }
        });
    }

}
