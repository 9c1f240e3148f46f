/*
 * Selectable car entry for a live stream: brand, series, image, price, type and live id, plus a
 * checkNum count and an isCheck selection flag.
 */
package com.rendadex.zero.entity;

public class LiveCarListBean {
    public String id;
    public String brandId;//车辆品牌id
    public String brandName;//车辆品牌名称
    public String seriesId;//车系id
    public String seriesName;//车系名称
    public String seriesImage;//车系图片
    public String price;//车系价格
    public int type;
    public String liveId;
    public int checkNum;
    public boolean isCheck;
}
