package com.rendadex.zero.entity;

/**
 * Referenced by ScoreOrderBean.receiver; orderId ties it back to that order.
 */
public class ScoreOrderUserBean {


    /**
     * id : string
     * orderId : string
     * receiverName : 往
     * receiverPhone : 12323
     * receiverAddress : 北京市
     */

    public String id;
    public String orderId;
    public String receiverName;
    public String receiverPhone;
    public String receiverAddress;


}
