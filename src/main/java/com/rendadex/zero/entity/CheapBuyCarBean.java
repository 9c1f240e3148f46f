/*
 * Discounted car offer: series and model names, product id, tag, guide price, price range, store
 * price and pictures. Prices are strings, and the picture list starts empty rather than null.
 */
package com.rendadex.zero.entity;

import java.util.ArrayList;
import java.util.List;

public class CheapBuyCarBean {


    /**
     * 车型名称
     */
    public String carModelName;

    /**
     * 车系名称
     */
    public String carSeriesName;

    /**
     * 商品编号
     */
    public String productId;

    /**
     *
     * 车型标签
     */
    public String carTag;

    /**
     *
     * 厂商指导价
     */
    public String guidePrice;

    /**
     *
     * 价格区间
     */
    public String priceSection;


    /**
     *
     * 店内惊喜价
     */
    public String storePrice;


    /**
     *
     * 车图片
     */
    public List<String> carModelPicture = new ArrayList<>();


}
