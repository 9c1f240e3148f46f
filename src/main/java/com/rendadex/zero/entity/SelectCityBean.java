package com.rendadex.zero.entity;

/**
 * 城市选择
 */

public class SelectCityBean {


    /**
     * city : 安阳
     * cityId : 141001
     * letter : a
     * province :
     * provinceId :
     */

    public String city;
    public String cityId;
    /**
     * The sample letter is lowercase "a"; normalize case before grouping with other index letters.
     */
    public String letter;
    public String province;
    public String provinceId;
}
