package com.rendadex.zero.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Cash task detail. Prices, counts and the guide price are strings, while commission is a float.
 */
public class CanPlayCashDetailBean {

    /**
     * productId : 业务编号
     * city : 城市
     * quotedPrice : 期望报价
     * endTime : 结束时间
     * detail : 兑付方案
     * needTotal : 需求数量
     * imageList : 兑付方案态图
     * commission : 委托费
     * startTime : 开始时间
     * title : 标题
     */

    public String productId;
    public String province;
    public String city;
    public String quotedPrice;
    public String endTime;
    public String detail;
    public String needTotal;
    public float commission;
    public String startTime;
    public String title;
    public String brandName;//品牌名称
    public String modelId;//车型ID
    public String modelName;//车型名称
    public String seriesId;//车系ID
    public String seriesName;//车系名称
    public String brandId;//品牌ID
    public String cityId;//城市ID
    public String provinceId;//省份ID
    public String vendorGuided;//期望引导价


    public String groupChatId;//群组id

    /**
     * These lists start empty, so they are non-null unless the parser sets them to null.
     */
    public List<String> imageList = new ArrayList<>();
    public List<ReleaseTopicBean> topicDTOList = new ArrayList<>();
    public List<CanPlayCashListUserBean> headList = new ArrayList<>();


}
