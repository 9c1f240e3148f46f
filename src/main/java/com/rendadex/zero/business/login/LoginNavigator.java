/*
 * Static helpers that open the login screen.
 */
package com.rendadex.zero.business.login;

import android.content.Context;
import android.content.Intent;

/**
 * 打开登录页；登录失效时退出登录
 */
public class LoginNavigator {

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets this start from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 登录失效：回到登录页 */
    public static void onLogout(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP also closes any screens stacked above an existing login screen in the task, so
        // the user lands back on login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
