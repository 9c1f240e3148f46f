package com.rendadex.zero.entity;

public class MarketBean {
    public String name;//：商品名称
    public String carImage;//：车辆列表首图
    public String state;//：状态（0：未开始，1：异常，2：进行，3：结束，-1：已删除，-2：无状态）
    public String endTime;//：活动结束时间(B端h5必传)
    public String carType;//：车辆类型(1新车2准新车3二手车)
    public String startTime;//：活动开始时间(B端h5必传)
    public String activityType;//：活动类型（1，特惠车）
    public String id;//：C端详情主键id
    public String productId;//: 商品id
    /**
     * guidePrice and price are floats, while deposit is a String. state also allows -1 and -2, so
     * a negative value is not a missing one.
     */
    public float guidePrice;//：指导价
    public String deposit;//：商品活动的定金
    public String carId;//：车辆id
    public float price;//：售价
}
