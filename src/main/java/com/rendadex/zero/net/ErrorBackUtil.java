/*
 * Turns a failed OkGo response into a short toast, chosen by the exception type; it prints the
 * stack trace first when there is one.
 */
package com.rendadex.zero.net;

import com.blankj.utilcode.util.ToastUtils;

import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorBackUtil {

    /**
     * 错误信息提示
     */
    public static void onErrorMsg(Response response) {
        Throwable exception = response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
        // An unknown host and a refused connection share one toast. A null exception matches no
        // branch, so nothing is shown.
        if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
            ToastUtils.showShort("网络请求异常，请检查您的网络");
        } else if (exception instanceof SocketTimeoutException) {
            ToastUtils.showShort("网络请求超时！");
        } else if (exception instanceof HttpException) {
            ToastUtils.showShort("服务器维护，请稍后再试！");
        } else if (exception instanceof IllegalStateException) {
            String msg = exception.getMessage();
            // No toast for the login-timeout text: convertResponse has already cleared the session
            // and called LoginNavigator.onLogout for that case.
            if (!"登录超时，请重新登录".equals(msg)) {
                ToastUtils.showShort(msg);
            }
        }
    }

}
