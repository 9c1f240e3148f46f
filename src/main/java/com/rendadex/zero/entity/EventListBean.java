/*
 * Serializable activity listing that groups banners and cars with the activity's title, place,
 * entry images, time range, type codes and registration count. Both lists start empty rather than
 * null, so an adapter can iterate them right after construction.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class EventListBean implements Serializable {
    public ArrayList<EventBannerBean> bannerList = new ArrayList<>();
    public ArrayList<EventListCarBean> carList = new ArrayList<>();//车辆列表
    public String entranceImagePc;//入口图片(PC)
    public String startTime;//开始时间
    /**
     * Unlike startTime and endTime, which are strings, this is an int code, so 0 here means ended
     * rather than unset.
     */
    public int type;//倒计时（value 1：距离开始 2：距离结束 0：已结束）
    public String province;
    public String provinceId;
    public String city;
    public String cityId;
    public String address;
    public String title;
    public String entranceImageApp;//入口图片(-APP)
    public String activityId;//活动id
    public String classify;//分类
    public int activityType;
    public long numRegister;
    public String hfiveUrl;
    public String endTime;
}
