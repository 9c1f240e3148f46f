package com.rendadex.zero.entity;

public class ScoreOrderGoodsBean {


    /**
     * id : string
     * merchantId : string
     * merchantName : string
     * productId : string
     * productName : string
     * productImages : string
     * productSnapshotId : string
     * skuName : string
     * type : 0, //类型; 0-金额, 1-积分, 2-券, 3-口令
     * showState : 1, // 显示状态; 0-预热, 1-预售, 2-在售, 3-下架, 4-售罄
     * saleState : 0, //在售状态; 0-下架, 1-上架
     * salePrice : 0, // 在售价格(实际售价)
     * originPrice : 0, //吊牌价格(原销售价格)
     * paymentAmount : 0, //金额
     * num : 0 //购买数量
     */

    public String id;
    public String orderId;
    public String merchantId;
    public String merchantName;
    public String productId;
    public String name;
    public String images;

    public String skuName;
    public String productSkuId;
    /**
     * type, showState and saleState are text codes (0 to 3, 0 to 4 and 0 to 1 in the sample);
     * compare them as strings.
     */
    public String type;
    public String showState;
    public String saleState;
    public String salePrice;
    public String originPrice;
    public String paymentAmount;
    /**
     * An int, unlike the price fields, which are text.
     */
    public int num;
    public String productSnapshotId;
    public String memberPrice; //会员价
    public String pointPrice;//触发积分
}
