package com.rendadex.zero.entity;

public class LiveCarBean {
    public String id;
    public String liveId;//直播id
    public String brandId;//品牌id
    public String brandName;//品牌名称
    public String seriesId;//车系id
    public String seriesName;//车系名称
    public String seriesImage;//图片
    /**
     * price is a String, so parse it before doing arithmetic.
     */
    public String price;//价格
    public int type;//类型（1车辆；2其它）
    public int top;//是否置顶（0未置顶；1置顶）
}
