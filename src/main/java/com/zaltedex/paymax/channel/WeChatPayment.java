/*
 * Runs a WeChat payment as a mini-program launch and relays the outcome back as a PayResult.
 * startPay creates and registers the IWXAPI, sets launchPending and starts the host app's
 * .wxapi.WXEntryActivity. sendMiniProgram then sends the launch request once, and handleWxIntent
 * passes incoming WeChat intents to the SDK, which calls onReq or onResp on this object.
 * handleWxIntent must run before those callbacks, because finishActivity reads the activityRef
 * that it sets.
 */
package com.zaltedex.paymax.channel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.zaltedex.paymax.PayResult;
import com.zaltedex.paymax.PaymaxCallback;
import com.zaltedex.paymax.PaymaxLogger;
import com.zaltedex.paymax.PaymentActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付
 */
public class WeChatPayment extends BasePayment implements IWXAPIEventHandler {

    /**
     * Null until startPay and again after release; sendMiniProgram and sendPayRequest both rely on
     * it.
     */
    public IWXAPI api = null;
    /**
     * Set by startPay and cleared by sendMiniProgram, so each startPay sends at most one launch
     * request.
     */
    public boolean launchPending = false;
    public WeakReference<PaymentActivity> activityRef;

    public WeChatPayment(PaymaxCallback callback, String orderData) {
        super(callback, orderData);
    }

    public WeChatPayment(PaymaxCallback callback, String appId, String token, String userName, String miniProgramPath) {
        super(callback, appId, token, userName, miniProgramPath);
    }

    @Override
    public void startPay(Activity activity) {
        // Uses the appId from the mini-program constructor; with the order-data constructor it is
        // null.
        this.api = WXAPIFactory.createWXAPI(activity, this.appId);
        this.api.registerApp(this.appId);
        launchPending = true;
        String packageName = activity.getPackageName();
        Intent intent = new Intent();
        // The entry activity name is derived from the host package, so package com.example.shop
        // targets com.example.shop.wxapi.WXEntryActivity.
        intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXEntryActivity"));
        activity.startActivity(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not answered. Only the show-message case logs the openId, and
        // the activity is finished either way.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                ShowMessageFromWX.Req message = (ShowMessageFromWX.Req) baseReq;
                String str = message.openId;
                PaymaxLogger.log("onReq.." + str);
                break;
            default:
                break;
        }
        finishActivity();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        PaymaxLogger.log("IWXAPIEventHandler onResp() call.");
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProResp.extMsg;
            // The mini program's extMsg is used directly as the result code, so "2000" becomes
            // 2000. Null or non-numeric text throws NumberFormatException here.
            notifyResult(PayResult.makeResult(Integer.parseInt(extraData), "WECHATAPP"));
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK maps to 2000 and a user cancel to 4004; ERR_COMM and every other code map to
            // 4005.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    PaymaxLogger.log("Pay is ERR_OK.");
                    notifyResult(PayResult.makeResult(
                            2000,
                            "WECHATAPP"));
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    PaymaxLogger.log("Pay is ERR_USER_CANCEL.");
                    notifyResult(PayResult.makeResult(
                            4004,
                            "WECHATAPP"));
                    break;

                case BaseResp.ErrCode.ERR_COMM:
                    PaymaxLogger.log("Pay is ERR_COMM.");
                    notifyResult(PayResult.makeResult(
                            4005,
                            "WECHATAPP"));
                    break;

                default:
                    PaymaxLogger.log("Pay is CODE_ERROR_FAIL.");
                    notifyResult(PayResult.makeResult(
                            4005,
                            "WECHATAPP"));
                    break;
            }
        }

        // Runs for every response type, including ones that send no result.
        finishActivity();
    }

    /**
     * Returns the credential's appId, or the empty string when parsing fails, because the
     * NullPointerException from a null credential is caught too.
     */
    private String getWxAppId(String rawBody) {
        String appId = "";
        try {
            JSONObject params = parseChargeCredential(rawBody);
            PaymaxLogger.log("getWXAppId " + params.toString());
            appId = params.getString("appId");
        } catch (JSONException | NullPointerException ex) {
            PaymaxLogger.logError(ex);
        }
        return appId;
    }

    private void sendPayRequest(JSONObject params, String appId) {
        if (api == null) return;
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = "YOUR_PARTNER_ID";
        try {
            // The prepay id is the segment after the first '=' in package, so prepay_id=wx123
            // gives wx123. A package without '=' throws ArrayIndexOutOfBoundsException, which is
            // rethrown below.
            request.prepayId = params.getString("package").split("=")[1];
            request.nonceStr = params.getString("nonceStr");
            // timeStamp may arrive as a JSON string or a number; a number such as 1700000000 is
            // turned into its decimal string.
            if (params.get("timeStamp") instanceof String) {
                request.timeStamp = params.getString("timeStamp");
            } else {
                request.timeStamp = params.getInt("timeStamp") + "";
            }
            request.packageValue = params.getString("package");
            request.sign = params.getString("paySign");
            boolean result = api.sendReq(request);
            // A refused request is reported as 4103, and the activity is finished at once.
            if (result == false) {
                PaymaxLogger.log("Pay is CODE_ERROR_WX_UNKNOW.");
                notifyResult(PayResult.makeResult(
                        4103,
                        "WECHATAPP"));
                finishActivity();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Looks up credential by the value of charge.channel. Any failure is logged and null is
     * returned, so callers must handle null.
     */
    private JSONObject parseChargeCredential(String rawBody) {
        JSONObject params = null;
        try {
            JSONObject charge = new JSONObject(rawBody);
            String channel = charge.getString("channel");
            PaymaxLogger.log("getChargeString :" + channel);
            JSONObject credential = charge.getJSONObject("credential");
            PaymaxLogger.log("getChargeString :" + credential.toString());
            params = credential.getJSONObject(channel);
        } catch (Exception e) {
            PaymaxLogger.logError(e);
        }

        return params;
    }

    /**
     * Throws NullPointerException if called before handleWxIntent has set activityRef.
     */
    private void finishActivity() {
        if (activityRef.get() != null) {
            activityRef.get().finish();
        }
    }

    public void sendMiniProgram(PaymentActivity activity) {

        if (this.launchPending) {
            WXLaunchMiniProgram.Req launchReq = new WXLaunchMiniProgram.Req();
            launchReq.userName = this.userName;
            // Parameters are appended without URL encoding, so path pages/pay, token t1 and appId
            // wx1 give pages/pay?token=t1&appid=wx1.
            String path = this.miniProgramPath + "?token=" + this.token + "&appid=" + this.appId;
            launchReq.path = path;
            launchReq.miniprogramType = 0;
            this.api.sendReq(launchReq);//打开微信小程序
            this.launchPending = false;
        }
    }

    public void handleWxIntent(PaymentActivity activity, Intent intent) {
        PaymaxLogger.log("WXPayEntryActivity() call.");
        IWXAPI api = this.api;
        // Stored even when api is null, so a later finishActivity can still close this activity.
        this.activityRef = new WeakReference<>(activity);
        if (api != null) {
            // Replacing the activity's intent makes getIntent return the one WeChat has just
            // delivered.
            activity.setIntent(intent);
            api.handleIntent(activity.getIntent(), this);
        }
    }

    public void release() {
        PaymaxLogger.log("onDestroy() call.");
        IWXAPI api = this.api;
        if (api != null) {
            // After detaching and nulling the API, handleWxIntent ignores intents until a new
            // startPay creates another.
            api.detach();
            this.api = null;
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        // The unchecked cast to the erased T performs no check, so the throwable passes through
        // unchanged while callers can still write throw sneakyThrow(t).
        throw (T) e;
    }
}
