// Stand-in for the Lakala pay SDK's HTTP library (com.velrorio.http, not served): holds the request headers, the
// common part (returnCode, message) of the last answer, and cancels a screen's pending requests.
package com.velrorio.http.init;

import android.app.Application;

import com.velrorio.http.util.HttpUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LKL_ApplicationController {
    public static Map<String, String> headers = new HashMap<>();
    public static ResponseCommon responseCommon = new ResponseCommon(new JSONObject());

    public static void initData(Application application, Map<String, String> requestHeaders) {
        headers = requestHeaders;
    }

    public static void cancelPendingRequests(Object tag) {
        for (Call call : HttpUtils.client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : HttpUtils.client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public static class ResponseCommon {
        private final String returnCode, message;

        public ResponseCommon(JSONObject json) {
            returnCode = json.optString("returnCode");
            message = json.optString("message");
        }

        public String getReturnCode() {
            return returnCode;
        }

        public String getMessage() {
            return message;
        }
    }
}
