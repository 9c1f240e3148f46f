/*
 * Forwards messages from the shared static handler to one activity; bindHandler installs a fresh
 * instance on each create and resume, so the latest one replaces the previous binding.
 */
package com.velrorio.pay.ui.base;

import android.os.Message;

import com.velrorio.pay.handler.MessageCallback;

public class HandlerCallback implements MessageCallback {
    public final CommonBaseActivity activity;

    public HandlerCallback(CommonBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
