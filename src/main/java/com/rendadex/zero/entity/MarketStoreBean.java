/*
 * Market store entry: ids, type, name, area, photo, coordinates and distance, all strings.
 */
package com.rendadex.zero.entity;

public class MarketStoreBean {
    public String uid;
    public String storeId;
    public String longitude;//经度
    public String latitude;//纬度
    public String storeType;
    public String distance;
    public String area;
    public String photograph;
    public String storeName;
}
