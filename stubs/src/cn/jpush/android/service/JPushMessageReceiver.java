// Stand-in for JPush (cn.jiguang.sdk:jpush, not served; needs JCore's native library and JPush's cloud): the receiver
// base the app extends. No push service runs here, so nothing is dispatched to it; the callbacks do nothing.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) { }

    public void onAliasOperatorResult(Context context, JPushMessage message) { }

    public void onCommandResult(Context context, CmdMessage message) { }

    public void onConnected(Context context, boolean connected) { }

    public void onMessage(Context context, CustomMessage message) { }

    public void onMultiActionClicked(Context context, Intent intent) { }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) { }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) { }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) { }

    public void onRegister(Context context, String registrationId) { }
}
