/*
 * Writes debug and error lines to logcat under one tag; a null message is logged as "null".
 */
package com.zaltedex.paymax;

import android.util.Log;

public class PaymaxLogger {
    private static final String TAG = "Paymax";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
