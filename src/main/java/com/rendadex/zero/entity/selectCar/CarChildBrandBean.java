package com.rendadex.zero.entity.selectCar;

import java.io.Serializable;

/**
 * 车辆品牌第二级
 */
public class CarChildBrandBean implements Serializable {
    /**
     * brand : BYD100001
     * brandId : BYD
     * id : BYD
     * name : 比亚迪(BYD)
     * placeType : 国产
     * py : BYD
     */

    public String brand;
    /**
     * In the sample, brandId and id are both BYD, while brand is BYD100001.
     */
    public String brandId;
    public String id;
    public String name;
    public String placeType;
    public String py;
}
