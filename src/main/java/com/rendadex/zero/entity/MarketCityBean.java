/*
 * Serializable city choice: province and city names and ids, coordinates as strings, and an
 * isLocation flag.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class MarketCityBean implements Serializable {
    public String cityName;
    public String provinceId;
    public String cityId;
    public String provinceName;
    public String latitude;//纬度
    public String longitude;//经度
    public boolean isLocation;
}
