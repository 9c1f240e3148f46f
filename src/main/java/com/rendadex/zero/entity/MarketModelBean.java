/*
 * Car listing in the market: brand, series and model names and ids, colours, prices and
 * commission, province and city, store ownership, shelf state, effective time range, source type
 * and publisher phone. Every field except carModelPicture is a string, so numeric values such as
 * prices need parsing before any arithmetic.
 */
package com.rendadex.zero.entity;

import java.util.ArrayList;
import java.util.List;

public class MarketModelBean {
    public String publishPhone;
    public String carTagList;
    public String guidePrice;
    public String storePrice;
    public String effectiveStartTime;
    public String city;
    public String spaceId;//服务地址码
    public String effectiveEndTime;
    public String id;
    public String isShelf;
    public String sourceType;//来源：0无来源1增员2线索
    /**
     * Starts empty rather than null, unlike carTagList, which is a single string.
     */
    public List<String> carModelPicture=new ArrayList<>();
    public String subscription;
    public String carSourceType;
    public String leaveInfoTotal;
    public String offShelfTime;
    public String storeId;
    public String isBelongStore;
    public String province;
    public String commission;
    public String cityId;
    public String provinceId;
    public String productId;
    public String carBrandName;
    public String carInnerColor;
    public String carSeriesName;
    public String carModelName;
    public String carRemark;
    public String carModelId;
    public String carSeriesId;
    public String carOuterColor;
    public String brandId;
}
