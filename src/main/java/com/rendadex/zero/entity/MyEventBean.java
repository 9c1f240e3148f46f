package com.rendadex.zero.entity;

public class MyEventBean {
    public String productId;
    public String endTime;//结束时间
    public String startTime;//开始时间
    public String title;//标题
    public String poster;//海报地址
    public int costTypeId;//费用方式（0免费，1收费）
    /**
     * cost is in fen, so 1500 means 15.00 yuan.
     */
    public int cost;//费用 分
    public String joinedTotal;//已参与人数
}
