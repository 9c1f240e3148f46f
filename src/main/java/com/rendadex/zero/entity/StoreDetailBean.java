package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店详情bean类
 */

public class StoreDetailBean extends StoreEventBean implements Serializable {


    /**
     * If StoreEventBean is not Serializable, its fields are skipped on serialization and it needs
     * an accessible no-arg constructor.
     */
    public String productId; // "productId",//发布id
    public String carBrandName;//品牌
    public String carSeriesName;//车系
    public String carModelName;//车款
    public String carSeriesId;//车系Id
    /**
     * This is the car source id, while productId is the release id; don't swap them.
     */
    public String id;//车源Id
    public String brandId;//品牌Id
    public String carModelId;//车款Id
    public String selectSeriesName;//选择
    /**
     * Lists start empty, so a source with no pictures or tags iterates as zero items.
     */
    public List<String> carModelPicture = new ArrayList<>();//车型、颜色车标信息,
    public String carInnerColor;//内饰颜色
    public String carOuterColor;//外饰颜色
    public String effectiveStartTime;//"effectiveStartTime",//生效起始时间
    public String effectiveEndTime;//"effectiveEndTime",//生效截止时间
    public String commission;//"commission",//佣金
    public String subscription;//"subscription",//定金
    public String leaveInfoTotal;//"leaveInfoTotal",//留资总数
    public String spaceId;//"spaceId", //云视勘空间Id
    public String carSourceType;//"carSourceType", //车源类型
    public String carRemark;//"carRemark",//车源备注  整备要求，质保要求，合同要求，提车要求
    public String publishPhone;//"publishPhone", //对外展示电话
    public String guidePrice; //指导价
    public String storePrice; //4S店店头价
    public List<String> carTagList = new ArrayList<>();//车源标签
    /**
     * Text with codes 0 to 3; the int type below is a separate field.
     */
    public String sourceType; //资源类型( 0, "类型：1主机厂，2店头活动，3 4S车源); 0-全部、1-汽车资源(主机厂)、2-无汽车资源(店头活动)、3-4S车源(自己发布)",
    public String storeId;
    public String storeName;
    public String storeAddress;
    public String storeType;
    public String photograph;
    public String headSculpture;
    public String uid;
    public String province;
    public String provinceId;
    public String city;
    public String cityId;

    public int type;   //0:全部，1 主机厂车源，2
}
