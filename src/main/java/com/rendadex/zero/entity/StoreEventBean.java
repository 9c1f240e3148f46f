package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 * 活动Bean
 */

public class StoreEventBean implements Serializable{
    /**
     * carId : 13f470981de4e681320342d9cd3770ad
     * carImage :
     * carType : 奥迪-标准版
     * deposit : 10000
     * endTime : 2021-08-13 17:14:53
     * guidePrice : 600000
     * id : 45e1395fea9d415fb2c624a5744ac7cc
     * name : 保秋提
     * price : 10000
     * productId : 6e9ad5f2f4244c28ad9c893b16e37f69
     * startTime : 2021-08-12 17:14:36
     * state : 7
     * activityType：0预购 1试驾
     */

    public String carId;
    public String carImage;
    public String carType;
    public String deposit;
    public String endTime;
    /**
     * guidePrice and price are int, so they hold whole amounts only, while deposit is kept as
     * text.
     */
    public int guidePrice;
    public String id;
    public String name;
    public int price;
    public String productId;
    public String startTime;
    /**
     * state is text although the sample value 7 is numeric, so compare it as a string.
     */
    public String state;
    public String activityType;
}
