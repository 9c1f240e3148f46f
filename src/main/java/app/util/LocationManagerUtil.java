/*
 * Wraps an AMap location client behind a lazily created shared instance and requests one
 * high-accuracy fix with address data. startLocating builds a new client and options and starts
 * it. The fix arrives in locationListener, which stores city, district, street, street number and
 * address on the instance and forwards the location or error code to the static callback.
 * stopLocating destroys the current client. The callback has to be set before a result arrives, or
 * the result reaches no one.
 */
package app.util;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.rendadex.zero.app.ZeroAppliction;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.dialog.ProgressDialogHelper;

/**
 * 高德地图定位管理类
 */

public class LocationManagerUtil {
    public static LocationManagerUtil instance;
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption clientOption = null;


    public LocationManagerUtil() {

    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static LocationManagerUtil getInstance() {
        if (null == instance) {
            instance = new LocationManagerUtil();
        }
        return instance;
    }


    /**
     * Static, so setCallback on any instance replaces the one listener that hears every result.
     */
    public static LocationListener callback;

    public void startLocating() {
        // Each call replaces locationClient with a new client bound to the application context.
        locationClient = new AMapLocationClient(ZeroAppliction.getInstance().getContext());
        locationClient.setLocationListener(locationListener);
//初始化AMapLocationClientOption对象
        clientOption = new AMapLocationClientOption();

        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setNeedAddress(true);
        // setOnceLocation(true) requests a single fix for each startLocation call.
        clientOption.setOnceLocation(true);

//设置是否主动扫描WiFi
clientOption.setWifiActiveScan(true);

// 设置是否允许模拟位置，这里不允许
        clientOption.setMockEnable(false);

// 设置定位间隔为2秒
        clientOption.setInterval(2000);

    // The options are handed to the client here, before the timeout and cache settings below are
    // set on the same object.
    locationClient.setLocationOption(clientOption);
// 设置定位请求超时时间为20秒
        clientOption.setHttpTimeOut(20000);
        clientOption.setLocationCacheEnable(false);
        locationClient.startLocation();

    }

    public void stopLocating() {
        // Does nothing if startLocating has never run.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }


    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location is ignored, so neither callback method runs.
            if (location != null) {
                // An error code of 0 means success. Only the address parts are kept on the
                // instance, and the other values stay local.
                if (location.getErrorCode() == 0) {
                    //定位精度类型
                    int type = location.getLocationType();
                    //纬度
                    double latitude = location.getLatitude();
                    //经度
                    double longitude = location.getLongitude();
                    //精度范围
                    float accuracy = location.getAccuracy();
                    //地址
                    String address = location.getAddress();
                    //国家信息
                    String country = location.getCountry();
                    //省信息
                    String province = location.getProvince();
                    //城市信息
                    city= location.getCity();
                    //城区信息
                    district = location.getDistrict();
                    //街道信息
                    street = location.getStreet();
                    //街道门牌号信息
                     streetNumber = location.getStreetNum();
                    //城市编码
                    String cityCode = location.getCityCode();
                    //地区编码
                    String areaCode = location.getAdCode();
                    //获取当前定位点的AOI信息
                    String aoiName = location.getAoiName();
                    //获取当前室内定位的建筑物Id
                    String buildingId = location.getBuildingId();
                    String floor = location.getFloor();

                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    //获取定位时间
                    format.format(new Date(location.getTime()));
                    // Qualified with LocationManagerUtil.this because the local address above
                    // shadows the field.
                    LocationManagerUtil.this.address= location.getAddress();
                    if(callback!=null){
                        callback.onLocationSuccess(location);
                    }
                    Log.i("city",""+city);
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                    // On failure, the progress dialog is hidden before the callback receives the
                    // error code.
                    ProgressDialogHelper.hideProgress();
                    if(callback!=null){
                        callback.onLocationError(location.getErrorCode());
                    }



                }
            }
        }
    };

    /**
     * Address parts of the last successful fix. They stay null until the first success and keep
     * their old values after an error.
     */
    public String city;
    public String street;
    public String district;
    public String streetNumber;
    public String address;

    public void setCallback(LocationListener callback) {
        LocationManagerUtil.callback = callback;
    }

    public interface LocationListener{
        void onLocationSuccess(AMapLocation amapLocation);

        void onLocationError(int errCode);
    }
}
