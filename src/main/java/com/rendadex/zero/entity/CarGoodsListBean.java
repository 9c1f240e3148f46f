/*
 * Car listing entry with a model id, title, logo and png URLs, a retail price and its min-max
 * range, and sales and level fields. years lists the model-year choices, selectCarYears holds the
 * chosen one, and all prices are longs.
 */
package com.rendadex.zero.entity;

import java.util.ArrayList;
import java.util.List;

public class CarGoodsListBean {

    /**
     * 年款
     */
    public List<CarGoodsListYearsBean> years = new ArrayList<>();

    /**
     * 等级
     */
    public int type;

    /**
     * 最低零售价
     */
    public long priceMin;

    /**
     * 最高零售价
     */
    public long priceMax;

    /**
     * 车型ID
     */
    public String carModelId;

    /**
     *  零售价
     */
    public long price;

    /**
     *  logoUrl
     */
    public String logoUrl;

    /**
     *  名称
     */
    public String title;

    public String zjId;

    public int sellCount;

    public String level;

    /**
     * png
     */
    public String pngUrl;

    /**
     * 选择的款
     */
    public String selectCarYears;


}
