/*
 * Holds a code and a name for each of province, city and area, as three pairs of strings.
 */
package com.rendadex.zero.entity;

public class AddressInfoBean {



    /**
     * 省代码
     */
    public String provinceId;

    /**
     * 省名称
     */
    public String provinceName;

    /**
     * 市代码
     */
    public String cityId;

    /**
     * 市名称
     */
    public String cityName;

    /**
     * 区代码
     */
    public String areaId;

    /**
     * 区名称
     */
    public String areaName;



}
