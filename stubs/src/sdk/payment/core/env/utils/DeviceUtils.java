// Stand-in for the IPayNow plugin core (sdk.payment.core, vendor only, needs its cloud and native libs): called members only.
package sdk.payment.core.env.utils;

import android.content.Context;

import e.m.a.c.constants.CarrierType;
import e.m.a.c.constants.RootStatus;

/** Device facts that the plugin would report to its cloud: none are read here. */
public class DeviceUtils {
    public static String getDeviceId(Context c) { return ""; }
    public static String getMac(Context c) { return ""; }
    public static String getIpAddress(Context c) { return ""; }
    public static String getSerialNumber(Context c) { return ""; }
    public static CarrierType getCarrier(Context c) { return CarrierType.UNKNOWN; }
    public static RootStatus getRootStatus() { return RootStatus.UNROOT; }
    public static String getResolution(Context c) { return ""; }
    public static String getCpuInfo(Context c) { return ""; }
    public static String getMemoryInfo(Context c) { return ""; }
    public static String getStorageInfo(Context c) { return ""; }
    public static String getWifiSsid(Context c) { return ""; }
}
