package com.rendadex.zero.carpk.bean;

/**
 * activity, storePrice and guidePrice are wrapper types and may be null. Unboxing them unchecked
 * throws NullPointerException.
 */
public class SameStoreCarBean {

    /**
     * 商品id
     */
    public String productId;
    /**
     * This is a primitive, so it is false unless set.
     */
    public boolean isSelect;
    /**
     * 车型id
     */
    public String modelId;
    /**
     * 车系名称
     */
    public String sericeName;
    /**
     * boolean  true 有活动 false 无活动
     */
    public Boolean activity;
    /**
     * 门店价格
     */
    public Double storePrice;
    /**
     * 取车门店
     */
    public String storeAddress;
    /**
     * 取车门店id
     */
    public String storeId;
    /**
     * 指导价
     */
    public Double guidePrice;
    /**
     * 车图片地址
     */
    public String img;
    /**
     * 车系id
     */
    public String seriesId;
    /**
     * 品牌id
     */
    public String brandId;
    /**
     * 车型名称
     */
    public String modelName;

    public SameStoreCarBean() {
    }
}
