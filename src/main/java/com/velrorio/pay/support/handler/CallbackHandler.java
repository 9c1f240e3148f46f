package com.velrorio.pay.support.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velrorio.pay.handler.MessageCallback;

/**
 * The SDK's shared handler: hands each message to the screen bound last.
 */
public class CallbackHandler extends Handler {
    private MessageCallback callback;

    public CallbackHandler(Looper looper) {
        super(looper);
    }

    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs on this handler's looper. A message that arrives with no callback set is dropped.
        // setCallback replaces the earlier callback.
        if (callback != null) callback.handleMessage(msg);
    }
}
