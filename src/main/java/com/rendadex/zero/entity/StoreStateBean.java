package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 * 商家基本信息审核状态
 */

public class StoreStateBean implements Serializable{
    /**
     * businessLicense : 营业执照编号
     * detailaddress : 详细地址
     * examineOpinion : 修改主体，未通过
     * examineType : 4
     * headSculpture : 店铺logo
     * landline : 客服电话
     * myName : 我的姓名
     * myRole : 我的职位
     * phone : 商务电话
     * policyPublish : 政策发布权限 1拥有0无
     * resourceType : 资源类型   品牌
     * storeId : 5ac812207b0248cdafdb5edfb01b6576
     * storeName : 店铺名称
     * storeType : 店铺类型    综合类汽车4S售后
     * type : 审核类型
     * uid : e7e450be64d3df4708b40aadc8803678
     * area : 区域
     * areaId : 220103
     * brandLicensing : 品牌授权书
     * city : 市
     * cityId : 2201
     * photograph : 法人手持照
     * province : 省
     * provinceId : 22
     * storeType : 综合类汽车4S售后城市保险类汽车4S售后
     * storeTypeId : 10
     * myRole：岗位 职务1 黑金2 钻石3 铂金4 金牌
     * resourceTypeId":汽车品牌id
     */

    public String businessLicense;
    public String detailaddress;
    public String examineOpinion;
    public String examineType;
    public String headSculpture;
    public String landline;
    public String myName;
    public String myRole;
    public String phone;
    /**
     * policyPublish is text: "1" grants the policy publishing right and "0" does not.
     */
    public String policyPublish;
    public String resourceType;
    public String storeId;
    public String storeName;
    /**
     * storeType holds display text; the matching code, e.g. 10, is in storeTypeId.
     */
    public String storeType;
    public String type;
    public String uid;
    public String area;
    /**
     * Region ids nest by prefix, e.g. province 22, city 2201, area 220103.
     */
    public String areaId;
    public String brandLicensing;
    public String city;
    public String cityId;
    public String photograph;
    public String province;
    public String provinceId;
    public String storeTypeId;
    public String myRoleId;
    public String resourceTypeId;
}
