/*
 * Entry point for a host app. init sets up the application context, the request headers and the
 * HTTP controller from the caller's activity. start runs init and then hands a StartIntentTask to
 * a new thread. startIntent builds a PayEntryLoader, issues its merchant query and returns the
 * Bundle from awaitResult.
 */
package com.velrorio.pay.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.velrorio.http.init.LKL_ApplicationController;
import com.velrorio.pay.app.AppContextHolder;
import com.velrorio.pay.app.RequestHeaders;

/*
 * 入口工具类
 * 获取入口activity进行初始化
 * 调用支付
 *
 * */
public final class LKLPaySDK {

    public static void init(Activity activity) {
        AppContextHolder.setApplication(activity.getApplication());
        // The headers must be built here before the next call passes RequestHeaders.headers on.
        RequestHeaders.initHeaders(activity.getApplication());
        LKL_ApplicationController.initData(activity.getApplication(), RequestHeaders.headers);
    }

    /**
     * @param activity   商户提供当前activity
     * @param extras     商户提供网络请求参数
     * @param resultHandler 用于接收返回的状态码
     */

    public static void start(Activity activity, Bundle extras, Handler resultHandler) {
        init(activity);
        StartIntentTask startIntentTask =
                new StartIntentTask(resultHandler, extras, activity);
        new Thread(startIntentTask).start();
    }

    public static Bundle startIntent(Bundle extras, Activity activity){
        PayEntryLoader payEntryLoader = new PayEntryLoader(activity, "UserActivity", extras);
        payEntryLoader.queryMercInfo();
        return payEntryLoader.awaitResult();
    }
}
