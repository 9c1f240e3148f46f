/*
 * Holds the state shared by every payment channel: the result callback plus either raw order JSON
 * or the WeChat mini-program launch parameters, chosen by constructor. Subclasses implement
 * startPay and report through notifyResult, which delivers at most one result per callback.
 */
package com.zaltedex.paymax.channel;

import android.app.Activity;

import com.zaltedex.paymax.PayResult;
import com.zaltedex.paymax.PaymaxCallback;
import com.zaltedex.paymax.PaymaxLogger;

/**
 * 基础支付类
 */
public abstract class BasePayment {
    public PaymaxCallback callback;
    public String orderData;
    public String appId;
    public String token;
    public String userName;
    public String miniProgramPath;

    public BasePayment(PaymaxCallback callback, String orderData) {
        this.callback = callback;
        this.orderData = orderData;
    }

    /**
     * Leaves orderData null, just as the order-data constructor leaves these four fields null.
     */
    public BasePayment(PaymaxCallback callback, String appId, String token, String userName, String miniProgramPath) {
        this.callback = callback;
        this.appId = appId;
        this.token = token;
        this.userName = userName;
        this.miniProgramPath = miniProgramPath;
    }
    public abstract void startPay(Activity activity);

    public void notifyResult(PayResult result) {
        if (this.callback != null) {
            this.callback.onPayFinished(result);
            // Clearing the callback makes later calls only log, so a duplicate result never
            // reaches the caller twice.
            this.callback = null;
        } else {
            PaymaxLogger.log("Callback object is null.");
        }

    }
}
