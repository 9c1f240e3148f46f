// Stand-in for AMap location SDK (com.amap.api:location): location callback.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
