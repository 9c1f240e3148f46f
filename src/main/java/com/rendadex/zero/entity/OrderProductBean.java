package com.rendadex.zero.entity;

import java.io.Serializable;

public class OrderProductBean implements Serializable {


    /**
     * id : ff2cabffc05c4008930d6623f78d3891
     * orderId : ff2cabffc05c4008930d6623f78d3891
     * storeId : d6e1251cc6944750a4baef657a81366e
     * refundState : 订单编号-0~2-3
     * merchantId : d6e1251cc6944750a4baef657a81366e
     * merchantName : 车商学院
     * productTitle : 课程名称
     * productImage : 图片
     * skuId : xxxxx
     * skuName : 规格名称
     * salePrice : 10000000
     * originPrice : 价格
     * memberPrice : 价格
     * editionPrice : 10000000
     * editionDetail : 规格详情
     * num : 购买数量
     * paymentAmount : 价格
     * tags : 01,02
     * type : 01_01,02_01
     * activityId : 活动id
     */

    public String id;
    public String orderId;
    public String productId;
    public String refundState;
    public String paymentAmount;
    public String num;
    public String productSnapshotId;
    public String editionDetail;
    public long editionPrice;
    public String skuName;
    public String type;
    public String tags;
    public String productTitle;
    public String merchantId;
    public String memberPrice;
    public String merchantName;
    public String salePrice;
    public String productImage;
    public String originPrice;
    public String skuId;
    public String activityId;
}
