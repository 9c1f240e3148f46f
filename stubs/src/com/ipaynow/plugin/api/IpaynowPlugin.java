// Stand-in for the IPayNow payment plugin (vendor only, needs its cloud): called members only; nothing is paid.
package com.ipaynow.plugin.api;

import android.content.Context;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {
    private static final IpaynowPlugin instance = new IpaynowPlugin(null);
    private ReceivePayResult receiver;

    public IpaynowPlugin(Context context) {
    }

    public static IpaynowPlugin getInstance() {
        return instance;
    }

    public IpaynowPlugin init(Context context) {
        return this;
    }

    public IpaynowPlugin unCkeckEnvironment() {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    /** No IPayNow service here: the receiver hears "01" (failed) at once. */
    public void pay(String request) {
        ResponseParams result = new ResponseParams();
        result.respCode = "01";
        result.respMsg = "支付插件不可用";
        if (receiver != null) receiver.onIpaynowTransResult(result);
    }
}
