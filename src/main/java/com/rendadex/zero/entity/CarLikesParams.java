/*
 * Parameters for a purchase-intent enquiry: contact name, sex and phone, province, city and area
 * ids and names, and a store id. It also holds the intended brand, series and model as id-name
 * pairs, the car asked about, a channel code and an expected purchase time. Every field is a
 * string.
 */
package com.rendadex.zero.entity;

public class CarLikesParams {


    public String name;
    public String sex;
    public String phone;
    public String businessLumpCode;//商车订单编号
    public String businessSourceName;
    /**
     * areaId
     */
    public String areaId;
    /**
     * areaName
     */
    public String areaName;
    public String cityId;
    public String cityName;
    public String provinceId;
    public String provinceName;
    /**
     * 商铺id
     */
    public String carStoreId;
    /**
     * 意向车型ID
     */
    public String purposeModelId;
    /**
     * 意向车型Name
     */
    public String purposeModel;
     /**
     * 意向车系ID
     */
    public String purposeSeriesId;
    /**
     * 意向车系Name
     */
    public String purposeSeries;
    /**
     * 意向品牌ID
     */
    public String purposeBrandId;
    /**
     * 意向品牌Name
     */
    public String purposeBrand;
    /**
     * 询价车辆ID
     */
    public String carId;
    /**
     * 询价车辆UID
     */
    public String carUid;
    /**
     * 渠道code
     */
    public String channelCode;
    public String expectedPurchaseTime;




}
