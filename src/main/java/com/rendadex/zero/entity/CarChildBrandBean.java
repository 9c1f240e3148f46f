package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Sub-brand with its series. seriesVOS has no initializer, so it stays null when absent.
 */
public class CarChildBrandBean implements Serializable{


    /**
     * brandLogoUrl : logo
     * id : 子品牌编号
     * name : 子品牌名称
     * seriesVOS : [{"id":"车系编号","imageUrl":"车系图片","name":"车系名称"}]
     */

    public String brandLogoUrl;
    public String id;
    public String name;
    public List<CarSeriesBean> seriesVOS;


}
