package com.rendadex.zero.entity.selectCar;

import java.io.Serializable;

/**
 * 车辆品牌Bean
 */
public class CarBrandBean implements Serializable {
    /**
     * id : BBA
     * letters : A
     * logo :
     * name : 奥迪(AUDI)
     * price : 2010
     * py : ALd
     */

    public String id;
    public String letters;
    public String logo;
    public String name;
    /**
     * price is text (sample 2010), so parse it before any arithmetic.
     */
    public String price;
    public String py;
}
