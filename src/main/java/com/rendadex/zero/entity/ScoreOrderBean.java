package com.rendadex.zero.entity;

import java.util.ArrayList;
import java.util.List;

public class ScoreOrderBean {


    /**
     * express : {"id":"string","orderId":"string","expressCompany":"申通","expressSn":"1h425","expressTime":"2019-03-25 10:41:12"}
     * merchant : {"id":"string","name":"string"}
     * receiver : {"id":"string","orderId":"string","receiverName":"往","receiverPhone":"12323","receiverAddress":"北京市"}
     * type : 2
     * title : string
     * id : string
     * orderNo : 8754
     * userId : string  //是
     * userName : string  //是
     * userPhone : string  //是
     * userDelete : 0
     * paymentNo : string
     * paymentType : 1
     * paymentTotal : 2
     * paymentTime : 2019-03-25 10:41:12
     * finishTime : 2019-03-26 10:41:12
     * totalPrice : 12123  //是
     * totalNum : 1
     * state : 0, //状态; 0-待付款, 1-待发货, 2-待收货, 3-待核销, 4-已完成, 5-已取消
     * products : [{"id":"string","merchantId":"string","merchantName":"string","productId":"string","productName":"string","productImages":"string","productSnapshotId":"string","productSkuId":"string","skuName":"string","type":"0","showState":"2","saleState":"1","salePrice":11,"originPrice":1,"paymentAmount":12,"num":2}]
     * createdTime : 2019-03-24 10:41:12
     */

    public ScoreOrderExpressBean express;
    /**
     * express, merchant and receiver have no initializer, so each is null until set.
     */
    public ScoreOrderStoreBean merchant;
    public ScoreOrderUserBean receiver;
    public String type;
    public String title;
    public String id;
    public String orderNo;
    public String userId;
    public String userName;
    public String userPhone;
    public String userDelete;
    public String paymentNo;
    public String paymentType;
    /**
     * An int, while totalPrice is text; parse totalPrice before comparing the two.
     */
    public int paymentTotal;

    public String paymentTime;
    public String finishTime;
    public String totalPrice;
    public String totalNum;
    /**
     * A text code, so compare with "5", not 5.
     */
    public String state;
    public String createdTime;
    /**
     * Starts empty, so an order without goods iterates as zero items.
     */
    public List<ScoreOrderGoodsBean> productInfoList=new ArrayList<>();


}
