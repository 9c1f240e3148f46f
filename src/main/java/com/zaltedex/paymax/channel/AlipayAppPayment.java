/*
 * Turns the result string returned by an Alipay app payment into a PayResult that carries a code,
 * the channel tag, the raw status and the memo. parseResult is static and uses only resultPattern,
 * so it needs no instance. extractOrderInfo pulls an order string out of whatever charge JSON text
 * it is given.
 */
package com.zaltedex.paymax.channel;

import android.app.Activity;

import com.zaltedex.paymax.PayResult;
import com.zaltedex.paymax.PaymaxCallback;
import com.zaltedex.paymax.PaymaxLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AlipayAppPayment extends BasePayment {
    /**
     * Captures the digits inside resultStatus={...} and the memo text up to the first closing
     * brace. An empty memo, as in memo={}, fails the match because .+? needs at least one
     * character.
     */
    public static final Pattern resultPattern = Pattern.compile("resultStatus=\\{(\\d+?)\\};memo=\\{(.+?)\\}");

    public AlipayAppPayment(PaymaxCallback paymaxCallback, String orderData) {
        super(paymaxCallback, orderData);
    }

    /**
     * Maps the status to a PayResult code: 9000 gives 2000, 8000 gives 4201, 6001 gives 4004, 4000
     * gives 4005, and any other status gives 4202. For example, resultStatus={6001};memo={cancel}
     * yields code 4004 carrying 6001 and "cancel".
     */
    public static PayResult parseResult(String resultStr) {
        Matcher matcher = resultPattern.matcher(resultStr);
        if (matcher.find()) {
            int resultCode = Integer.parseInt(matcher.group(1));
            switch (resultCode) {
                case 9000:
                    PaymaxLogger.log("Pay is CODE_SUCCESS.");
                    return PayResult.makeResult(
                            2000,
                            "ALIPAYAPP",
                            resultCode,
                            matcher.group(2));

                case 8000:
                    PaymaxLogger.log("Pay is CODE_ERROR_ALI_DEAL.");
                    return PayResult.makeResult(
                            4201,
                            "ALIPAYAPP",
                            resultCode,
                            matcher.group(2));

                case 6001:
                    PaymaxLogger.log("Pay is CODE_ERROR_CANCEL.");
                    return PayResult.makeResult(
                            4004,
                            "ALIPAYAPP",
                            resultCode,
                            matcher.group(2));

                case 4000:
                    PaymaxLogger.log("Pay is CODE_ERROR_FAIL.");
                    return PayResult.makeResult(
                            4005,
                            "ALIPAYAPP",
                            resultCode,
                            matcher.group(2));
                default:
                    PaymaxLogger.log("Pay is CODE_ERROR_CONNECT.");
                    return PayResult.makeResult(
                            4202,
                            "ALIPAYAPP",
                            resultCode,
                            matcher.group(2));
            }

        } else {
            // A string without resultStatus={digits};memo={text} in that order yields 4005 with no
            // raw status or memo.
            PaymaxLogger.log("Pay is CODE_ERROR_FAIL.");
            return PayResult.makeResult(4005, "ALIPAYAPP");
        }
    }

    /**
     * Reads charge.channel and uses its value as the key inside charge.credential, so channel "x"
     * reads credential.x.orderInfo. Any missing key or bad JSON is logged, and the empty string is
     * returned.
     */
    private String extractOrderInfo(String rawBody) {
        String orderStr = "";
        try {
            JSONObject charge = new JSONObject(rawBody);
            String channel = charge.getString("channel");
            // try to get orderStr
            JSONObject credential = charge.getJSONObject("credential");
            JSONObject params = credential.getJSONObject(channel);
            orderStr = params.getString("orderInfo");
        } catch (Exception e) {
            PaymaxLogger.logError(e);
        }
        return orderStr;
    }

    @Override
    public void startPay(Activity activity) {
    }
}
