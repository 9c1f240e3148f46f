package com.rendadex.zero.net;

import com.blankj.utilcode.util.ToastUtils;

import e.r.a.h.b_2;
import e.r.a.k.d_2;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorBackUtil {

    /**
     * 错误信息提示
     */
    public static void onErrorMsg(d_2 response) {
        Throwable exception = response.c();
        if (exception != null) {
            exception.printStackTrace();
        }
        if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
            ToastUtils.s("网络请求异常，请检查您的网络");
        } else if (exception instanceof SocketTimeoutException) {
            ToastUtils.s("网络请求超时！");
        } else if (exception instanceof b_2) {
            ToastUtils.s("服务器维护，请稍后再试！");
        } else if (exception instanceof IllegalStateException) {
            String msg = exception.getMessage();
            if (!"登录超时，请重新登录".equals(msg)) {
                ToastUtils.s(msg);
            }
        }
    }

}
