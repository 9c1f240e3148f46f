package com.rendadex.zero.entity.selectCar;

/**
 * 车型Bean
 */
public class CarModelBean {
    /**
     * colorList :
     * id : 另一个脱掉
     * name : 保秋提
     * pictureList :
     * price : 10
     * saleState : true
     * series : 另一个脱掉
     * seriesId : null
     */

    public String colorList;
    public String id;
    public String name;
    public String pictureList;
    /**
     * price is float here, unlike the String prices in CarBrandBean and CarSeriesBean; seriesId
     * may be null.
     */
    public float price;
    public String saleState;
    public String series;
    public String seriesId;
}
