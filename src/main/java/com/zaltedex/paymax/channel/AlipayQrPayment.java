/*
 * Runs an Alipay QR payment by one of two paths, both ending in AlipayLauncher.launchAlipayQr and
 * a single PayResult sent to the callback. startPay takes the QR link from orderData directly.
 * requestQrCode instead posts orderData to a server and waits for onResponse or onErrorResponse.
 * The activity field is shared state: requestQrCode stores it so the asynchronous onResponse can
 * launch from it, while startPay does not set it. Both paths call callback.onPayFinished directly,
 * so unlike notifyResult they keep the callback afterwards.
 */
package com.zaltedex.paymax.channel;

import android.app.Activity;
import android.util.Base64;

import com.velrorio.http.util.HttpUtils;
import com.velrorio.http.util.IRequestListener;
import com.velrorio.http.HttpError;
import com.zaltedex.paymax.PayResult;
import com.zaltedex.paymax.PaymaxCallback;
import com.zaltedex.paymax.PaymaxLogger;
import com.zaltedex.paymax.requestmodel.AliQRModel;

import org.json.JSONObject;

public class AlipayQrPayment extends BasePayment implements IRequestListener {
    public Activity activity;

    public AlipayQrPayment(PaymaxCallback paymaxCallback, String orderData) {
        super(paymaxCallback, orderData);
    }

    @Override
    public void startPay(Activity activity) {
        // A null return means orderData had no credential.separate_alipay_app string, which is
        // reported as 4001.
        String qrCodeUrl = getAlipayAppUrl(orderData);
        PaymaxLogger.log("qrCodeUrl is " + qrCodeUrl);
        if (qrCodeUrl == null) {
            PaymaxLogger.log("qrCodeUrl is null.");
            PayResult result = PayResult.makeResult(4001, "ALIPAYAPP", 0, "QRCOde is null");
            callback.onPayFinished(result);
        } else {
            // False covers both a missing Alipay app and a failed intent, and both map to 4203.
            boolean result = AlipayLauncher.launchAlipayQr(activity, qrCodeUrl);
            if (result) {
                PayResult payResult = PayResult.makeResult(2000, "ALIPAYAPP", 0, "");
                callback.onPayFinished(payResult);
            } else {
                PayResult payResult = PayResult.makeResult(4203, "ALIPAYAPP", 0, "支付宝未安装");
                callback.onPayFinished(payResult);
            }

        }

    }

    public void requestQrCode(Activity activity) {
        this.activity = activity;
        AliQRModel model = new AliQRModel();
        AliQRModel.Request request = (AliQRModel.Request) model.request;
        String postData = request.buildPostData(orderData);
        // The request is asynchronous; this object receives the reply through the IRequestListener
        // methods below.
        HttpUtils.request(activity, "", this, postData, com.velrorio.pay.config.AppConstants.qrCodePaymentUrl, "");
    }

    @Override
    public void onErrorResponse(String tag, HttpError error, String type) {
        PaymaxLogger.log(error.toString());
        PayResult payResult = PayResult.makeResult(4005, "ALIPAYAPP", 0, "订单确认返回错误");
        callback.onPayFinished(payResult);
    }

    @Override
    public void onResponse(String tag, JSONObject urlInfo, String type) {
        // Only returnCode 000000 counts as success. A null body or any other code ends in 4005,
        // carrying the server's returnMessage when there is a body.
        if (urlInfo != null && urlInfo.optString("returnCode").equals("000000")) {
            String urlStr = urlInfo.optString("payInfo");
            // payInfo is Base64 text without line breaks, and the decoded bytes become the QR link
            // using the platform default charset.
            String qrCodeUrl = new String(Base64.decode(urlStr, Base64.NO_WRAP));
            boolean result = AlipayLauncher.launchAlipayQr(activity, qrCodeUrl);
            if (result) {
                PayResult payResult = PayResult.makeResult(2000, "ALIPAYAPP", 0, "");
                callback.onPayFinished(payResult);
            } else {
                PayResult payResult = PayResult.makeResult(4203, "ALIPAYAPP", 0, "支付宝未安装");
                callback.onPayFinished(payResult);
            }
        } else {
            PayResult payResult = PayResult.makeResult(4005, "ALIPAYAPP", 0, urlInfo != null ? urlInfo.optString("returnMessage") : "订单确认返回错误");
            callback.onPayFinished(payResult);
        }

    }

    private String getAlipayAppUrl(String rawBody) {
        String urlInfo = null;
        try {
            JSONObject charge = new JSONObject(rawBody);
            JSONObject credential = charge.getJSONObject("credential");
            urlInfo = credential.getString("separate_alipay_app");
        } catch (Exception e) {
            PaymaxLogger.logError(e);
        }
        return urlInfo;
    }
}
