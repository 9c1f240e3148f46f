package com.rendadex.zero.entity;

public class OnSaleCarBean {


    /**
     * productId : uuid
     * uid : uid
     * title : 车系车型
     * guidePrice : 指导价
     * image : 封面图
     * logo : logo
     * price : 售价
     * storeId : uuid
     * storeName : 4s店名称
     * type : [性能版本参数]
     * userName : 标签
     *
     */

    public String productId;
    public String uid;
    public String title;
    /**
     * Both prices are long values, unlike the text prices in most other beans; format them before
     * display.
     */
    public long guidePrice;
    public String image;
    public String logo;
    public long price;
    public String storeId;
    public String storeName;
    public String type;
    public String userName;

}
