package com.rendadex.zero.entity;

public class ResultSeriesBean {


    /**
     * brandId : 品牌id
     * seriesId : 车系id
     * seriesName : 车系名称
     */

    public String brandId;
    /**
     * The series belongs to the brand named by brandId.
     */
    public String seriesId;
    public String seriesName;


}
