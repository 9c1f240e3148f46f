/*
 * Serializable car entry inside an activity listing: model, brand and series names, image,
 * participant avatars and count, discount text, and an end time held in two long fields next to a
 * timeStatus flag.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventListCarBean implements Serializable {
    public String modelName;
    public String id;//活动id
    public String seriesImage;//图片
    /**
     * Starts empty rather than null, so avatars can be added without a check.
     */
    public List<String> headList = new ArrayList<>();//头像列表
    public String brandName;//品牌名称
    public String seriesName;//车系名称
    public String carText;//车辆文字
    public long endTime;//结束时间
    public long endTimeDate;//结束时间
    public String discount;//优惠
    public int number;//参与人数
    public String color;
    public String discountText;
    public String basicUser;
    public boolean timeStatus;//时间是否结束（true结束，false没结束）
}
