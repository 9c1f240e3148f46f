package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailBean implements Serializable {
    public String id;//id
    public String name;//名称
    public List<String> imagesList;//图片列表
    public String detailImage;//图片
    /**
     * images and imagesList sit side by side. imagesList has no initializer.
     */
    public String images;//图片
    public String type;//类型(NORMAL; COUPON)
    public String restrictionType;//限制类型
    public int restrictionValue;//限制值
    public String saleState;//销售状态(AVALIABLE; SALE_OFF)
    /**
     * The times are Strings in the stated pattern, so parse them with that pattern before
     * comparing.
     */
    public String saleStart;//销售开始时间(yyyy-MM-dd HH:mm:ss)
    public String saleEnd;//销售结束时间
    public String showState;//展示状态(SHOW; HIDDEN)
    public String showStart;//展示开始时间( yyyy-MM-dd HH:mm:ss)
    public String showEnd;//展示结束时间
    /**
     * pointPrice is an int, while salePrice is a String.
     */
    public int pointPrice;//所需积分
    public int totalCount;//总库存数
    public int surplusCount;//剩余库存
    public String detail;//内容信息（商品详情）
    public String merchantId;//商户id
    public String skuId;//ERP系统SKUID
    public String snapshotId;//商品快照id
    public String shareUrl;//商品链接(用于分享)
    public String salePrice;//销售价格
}
