/*
 * Builds a static map of header values, once per process, describing the platform, device, OS
 * version, network, language, client version and SDK version. Other code reads the values through
 * the public field. initHeaders must run before anyone reads that field, because it stays null
 * until then.
 */
package com.velrorio.pay.app;

import android.content.Context;
import android.text.TextUtils;

import com.velrorio.http.util.LogManager;
import com.velrorio.pay.config.AppConstants;
import com.velrorio.pay.util.AppInfo;
import com.velrorio.pay.util.DeviceIdEncoder;
import com.velrorio.pay.util.DeviceInfo;
import com.velrorio.pay.util.NetworkInfo2;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaders {

    public static Map<String, String> headers;

    public static void initHeaders(Context context) {
        LogManager.init(true);
        // The map is filled only on the first call, so later calls only set up logging and return.
        // A different context or a changed network is not picked up after that.
        if (headers != null) {
            return;
        }
        headers = new HashMap<>();
        headers.put("plat", "0");
        headers.put("channel", "0");
        headers.put("contentTyp", "text/html");
        headers.put("deviceMod", DeviceInfo.getModel());
        // The raw device id is passed through DeviceIdEncoder before it is stored.
        headers.put("deviceID", DeviceIdEncoder.encode(DeviceInfo.getRawDeviceId()));
        headers.put("opSys", "0");
        headers.put("opSysVer", DeviceInfo.getOsVersion());
        headers.put("networkTyp", String.valueOf(NetworkInfo2.getNetworkType(context)));
        headers.put("netServiceMer", DeviceInfo.getNetworkOperator(context));
        String ipAddr = NetworkInfo2.getIpAddress(context);
        // Falls back to the loopback address when the lookup returns null or an empty string.
        if (TextUtils.isEmpty(ipAddr)) {
            headers.put("ipAddress", "127.0.0.1");
        } else {
            headers.put("ipAddress", ipAddr);
        }
        headers.put("deviceLanguage", DeviceInfo.getLanguage(context));
        headers.put("clientVer", String.valueOf(AppInfo.getVersionCode(context)));
        headers.put("characterSet", "02");
        headers.put("sdkVersion", AppConstants.sdkVersion);
        // Starts empty; this method never sets a token value.
        headers.put("token", "");
    }

}
