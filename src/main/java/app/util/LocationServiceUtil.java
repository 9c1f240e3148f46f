/*
 * Reports location as on when the GPS or the network provider is enabled; without a
 * LocationManager it returns false.
 */
package app.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位服务是否打开
 */
public class LocationServiceUtil {

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
