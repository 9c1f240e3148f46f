// Stand-in for AMap location SDK: location options (only "need address" changes what the stand-in does).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { return this; }
    public AMapLocationClientOption setNeedAddress(boolean needAddress) { this.needAddress = needAddress; return this; }
    public AMapLocationClientOption setOnceLocation(boolean once) { return this; }
    public AMapLocationClientOption setWifiActiveScan(boolean scan) { return this; }
    public AMapLocationClientOption setMockEnable(boolean mock) { return this; }
    public AMapLocationClientOption setInterval(long interval) { return this; }
    public AMapLocationClientOption setHttpTimeOut(long timeout) { return this; }
    public AMapLocationClientOption setLocationCacheEnable(boolean cache) { return this; }
}
