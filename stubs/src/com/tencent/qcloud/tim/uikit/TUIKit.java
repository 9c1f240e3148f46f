// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit, a source module of the TIMSDK repo, never published):
// login and logout go to the IM SDK stand-in (V2TIMManager), as TUIKit's own do.
package com.tencent.qcloud.tim.uikit;

import android.app.ActivityThread;
import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {
    public static Context getAppContext() { return ActivityThread.currentApplication(); }

    public static void login(String userid, String usersig, IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userid, usersig, relay(callback));
    }

    public static void logout(IUIKitCallBack callback) { V2TIMManager.getInstance().logout(relay(callback)); }

    private static V2TIMCallback relay(IUIKitCallBack callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() { callback.onSuccess(null); }

            @Override
            public void onError(int code, String desc) { callback.onError("TUIKit", code, desc); }
        };
    }
}
