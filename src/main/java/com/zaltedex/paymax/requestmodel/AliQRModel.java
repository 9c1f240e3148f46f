/*
 * Builds the form body of the QR commit request from the order's token JSON.
 */
package com.zaltedex.paymax.requestmodel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * QRCodePaymentCommitSdk: posts the order token, answers returnCode / returnMessage / payInfo (Base64 QR url).
 */
public class AliQRModel {
    public Request request = new Request();

    public class Request {
        public String buildPostData(String tokenJson) {
            try {
                // The token value is URL-encoded. A missing key gives an empty value through
                // optString, and malformed JSON also falls back to an empty token.
                return "token=" + URLEncoder.encode(new JSONObject(tokenJson).optString("token"), "UTF-8");
            } catch (JSONException | UnsupportedEncodingException e) {
                return "token=";
            }
        }
    }
}
