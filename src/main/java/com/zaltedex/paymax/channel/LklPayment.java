/*
 * Starts a Lakala SDK payment from order JSON and turns the SDK's reply into a PayResult. startPay
 * digs the channel's credential out of orderData, copies its fields into a Bundle and hands it,
 * with a Handler, to LKLPaySDK.start. The SDK later posts a Message whose Bundle payState the
 * handler maps to a result code. A failure inside startPay before the SDK starts is caught and
 * reported as 4001 through the one-shot notifyResult.
 */
package com.zaltedex.paymax.channel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velrorio.pay.ui.activity.LKLPaySDK;
import com.zaltedex.paymax.PayResult;
import com.zaltedex.paymax.PaymaxCallback;
import com.zaltedex.paymax.PaymaxLogger;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 拉卡拉支付
 */
public class LklPayment extends BasePayment {
    /**
     * Created together with the payment so the SDK can answer through it; the handler keeps only a
     * weak reference back.
     */
    public LklPayHandler handler = new LklPayHandler(this);

    public LklPayment(PaymaxCallback callback, String orderData) {
        super(callback, orderData);
    }

    @Override
    public void startPay(Activity activity) {
        try {
            // A null credential from a parse failure makes buildBundle throw a
            // NullPointerException, which the catch below turns into 4001.
            JSONObject chargeCredential = parseCredential(this.orderData);

            Bundle bundle = buildBundle(chargeCredential);
            if (bundle.get("mercUserNo") == null) {
                notifyResult(PayResult.makeResult(4301, "LKLAPP", 1, "用户商户号为空"));
                return;
            }
            LKLPaySDK.start(activity, bundle, handler);
        } catch (Exception e) {
            PaymaxLogger.logError(e);
            notifyResult(PayResult.makeResult(4001, "LKLAPP", 1, null));
        }
    }

    private Bundle buildBundle(JSONObject charge) {
        try {
            Bundle b = new Bundle();
            b.putString("mercOrdNo", charge.getString("merchantOrderNo"));        // 订单号
            b.putString("token", charge.getString("token"));
            b.putString("charset", "00");
            // The amount must read as an int and is passed on as its decimal string, so 1250
            // becomes "1250".
            b.putString("totalAmount", String.valueOf(charge.getInt("totalAmount"))); // 交易金额
            b.putString("orderTime", charge.getString("orderTime"));                // 下单时间
            b.putString("merchantName", charge.getString("merchantName"));     // 商户名称
            b.putString("merchantId", charge.getString("merchantId"));              // 商户号
            b.putString("mercUserNo", charge.getString("merchantUserNo"));
            return b;
        } catch (Throwable t) {
            // Rethrows the JSONException unchanged, so startPay's catch sees the real cause rather
            // than a wrapped one.
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads the channel name and uses it as the key inside credential. Any missing key or bad JSON
     * is logged, and null is returned.
     */
    private JSONObject parseCredential(String rawBody) {
        JSONObject params = null;
        try {
            JSONObject charge = new JSONObject(rawBody);
            String channel = charge.getString("channel");
            JSONObject credential = charge.getJSONObject("credential");
            params = credential.getJSONObject(channel);
        } catch (Exception e) {
            PaymaxLogger.logError(e);
        }
        return params;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        // The cast to T is erased, so nothing is checked at run time and the original throwable
        // propagates. The RuntimeException return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) e;
    }

    public static class LklPayHandler extends Handler {
        /**
         * Held weakly so a pending SDK reply does not keep the payment object alive.
         */
        public WeakReference<BasePayment> winkPayment;

        public LklPayHandler(BasePayment payment) {
            winkPayment = new WeakReference<>(payment);
        }

        /**
         * If the payment has already been collected, the result is dropped silently.
         */
        private void notifyResult(PayResult result) {
            if (winkPayment.get() != null) {
                winkPayment.get().notifyResult(result);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle resultBundle = (Bundle) msg.obj;
            // Calls toString on the value, so a Bundle without payState throws a
            // NullPointerException here.
            String payState = resultBundle.get("payState").toString();

            // payState 0 maps to 2000, 1 to 4005 and 2 to 4004; any other value sends no result.
            if (TextUtils.equals(payState, "0")) {
                notifyResult(PayResult.makeResult(2000, "LKLAPP", 0, "支付成功"));
            } else if (TextUtils.equals(payState, "1")) {
                notifyResult(PayResult.makeResult(4005, "LKLAPP", 1, "支付失败"));
            } else if (TextUtils.equals(payState, "2")) {
                notifyResult(PayResult.makeResult(4004, "LKLAPP", 2, "取消支付"));
            }
        }
    }
}
