/*
 * Returns two device identifiers from utilcode's DeviceUtils: the Android ID and the library's
 * unique device id.
 */
package app.util;

import com.blankj.utilcode.util.DeviceUtils;

/**
 * 设备标识
 */
public class DeviceIdHelper {

    public static String getDeviceId() {
        return DeviceUtils.getAndroidID();
    }

    public static String getDeviceSn() {
        return DeviceUtils.getUniqueDeviceId();
    }
}
