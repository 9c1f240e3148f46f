package com.zaltedex.paymax;

import android.app.Activity;

import com.zaltedex.paymax.channel.AlipayQrPayment;

public class PaymaxSDK {

    /**
     * Lakala's Alipay channel: commits the order token for an Alipay QR code and opens Alipay with it.
     *
     * @param tokenJson the order's Lakala pay data (token, orderId ...) as JSON
     */
    public static void payWithAliToken(String tokenJson, Activity activity, PaymaxCallback callback) {
        // Each call makes a new AlipayQrPayment that holds this token and callback.
        new AlipayQrPayment(callback, tokenJson).requestQrCode(activity);
    }
}
