// Stand-in for AMap location SDK: answers from the device itself, not from AMap's cloud: the newest last known
// location of Android's LocationManager, with its address from Android's Geocoder, delivered on the main thread.
// No fix: error 13; no permission: error 12.
package com.amap.api.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) { this.context = context.getApplicationContext(); }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    /**
     * This stub posts one result per call, whatever the interval or once-location option; AMap's
     * client keeps reporting at the set interval unless once-location is on.
     */
    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) listener.onLocationChanged(locate());
        });
    }

    public void stopLocation() { started = false; }

    public void onDestroy() { started = false; listener = null; }

    private AMapLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            AMapLocation failed = new AMapLocation("");
            failed.setError(12, "missing location permission");
            return failed;
        }
        if (best == null) {
            AMapLocation failed = new AMapLocation("");
            failed.setError(13, "no location fix on this device");
            return failed;
        }
        AMapLocation fix = new AMapLocation(best);
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<android.location.Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) fix.setAddress(found.get(0));
            } catch (Exception ignored) {
                // no address: the fix is still reported
            }
        }
        return fix;
    }
}
