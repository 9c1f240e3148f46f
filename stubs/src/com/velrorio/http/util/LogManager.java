// Stand-in for the Lakala pay SDK's HTTP library (com.velrorio.http, not served): its switchable log.
package com.velrorio.http.util;

import android.util.Log;

public class LogManager {
    private static boolean enabled;

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, msg);
    }
}
