package com.rendadex.zero.entity.selectCar;

import java.io.Serializable;

/**
 * 车辆系列Bean
 */
public class CarSeriesBean implements Serializable {
    /**
     * id : NAU101#1
     * name : 宾利欧陆级(国产)
     * level : null
     * price : 258.98-300.0
     * factory : null
     * pngLogo :
     * img :
     * fctId : NAU101
     * placeType : null
     */

    public String id;
    public String name;
    public String level;
    /**
     * price is a text range, e.g. 258.98-300.0, so it cannot be parsed as one number.
     */
    public String price;
    /**
     * A nested CarChildBrandBean, null in the sample.
     */
    public CarChildBrandBean factory;
    public String pngLogo;
    public String img;
    public String fctId;
    public String placeType;
}
