package com.rendadex.zero.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息接口数据
 */

public class UserInfoBean {

    /**
     * signature :
     * isAuth : true
     * birthday : 2020-11-11 00:00:00
     * id : 5ea2d533acaf4a279e12f253869860d8
     * serialNumber : 46891
     * pointsTotal : 0
     * isLive : true
     * regionText :
     * brandId : B置顶202011260036173
     * carText : 14
     * provinceId : 31
     * liveId : e768e63318cf0a99f69b8958d3db02e0
     * cityId : 3101
     * mobile :
     * sexText : 男
     * carSeriesId : 8a13ff4bf438f7382fea8a48297ca2e2
     * nickname :
     * gender : 1
     * avatarImagePath :
     */

    public String id;
    public String serialNumber;
    public int pointsTotal;
    public String regionText;
    public String brandId;
    public String carText;
    public String provinceId;
    public String cityId;
    public String mobile;
    public String nickname;
    /**
     * gender is an int code (sample 1), while sexText carries its display text, e.g. 男.
     */
    public int gender;
    public String signature;
    public boolean isAuth;
    public boolean isLive;
    public String avatarImagePath;
    /**
     * A fresh instance holds an empty list rather than null.
     */
    public List<String> authTypes = new ArrayList<>();
    public String authDesc;
    /**
     * The sample carries a midnight time part, e.g. 2020-11-11 00:00:00.
     */
    public String birthday;
    public String liveId;
    public String sexText;
    public String carSeriesId;
}
