// Stand-in for AMap location SDK: a location fix (an android.location.Location) with its address and error code.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success", address = "", country = "", province = "", city = "", district = "", street = "", streetNum = "",
            cityCode = "", adCode = "", aoiName = "", buildingId = "", floor = "";

    public AMapLocation(String provider) { super(provider); }

    public AMapLocation(Location location) { super(location); }

    void setError(int code, String info) { errorCode = code; errorInfo = info; }

    void setAddress(Address a) {
        address = s(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
        country = s(a.getCountryName());
        province = s(a.getAdminArea());
        city = s(a.getLocality());
        district = s(a.getSubLocality());
        street = s(a.getThoroughfare());
        streetNum = s(a.getSubThoroughfare());
        // The postal code fills adCode in this stub, whereas AMap's adCode is an administrative
        // area code; cityCode, buildingId and floor always stay empty.
        adCode = s(a.getPostalCode());
        aoiName = s(a.getFeatureName());
    }

    private static String s(String v) { return v == null ? "" : v; }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    /**
     * Every provider other than gps reports 5, AMap's Wi-Fi type, even for a network fix.
     */
    public int getLocationType() { return "gps".equals(getProvider()) ? 1 : 5; }
    public String getAddress() { return address; }
    public String getCountry() { return country; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getStreetNum() { return streetNum; }
    public String getCityCode() { return cityCode; }
    public String getAdCode() { return adCode; }
    public String getAoiName() { return aoiName; }
    public String getBuildingId() { return buildingId; }
    public String getFloor() { return floor; }
}
