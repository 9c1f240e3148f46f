/*
 * Static getters for device facts: model and OS release from Build, the ANDROID_ID setting, the
 * network operator name and the language of the configured locale.
 */
package com.velrorio.pay.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.velrorio.pay.app.AppContextHolder;

public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getRawDeviceId() {
        // Reads through AppContextHolder.application instead of a passed context, so that field
        // must be filled before this is called.
        return Settings.Secure.getString(AppContextHolder.application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getNetworkOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // An empty string stands in when there is no telephony service.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
