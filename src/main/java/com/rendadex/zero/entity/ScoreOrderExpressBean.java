package com.rendadex.zero.entity;

/**
 * Referenced by ScoreOrderBean.express; orderId ties it back to that order.
 */
public class ScoreOrderExpressBean {


    /**
     * id : string
     * orderId : string
     * expressCompany : 申通
     * expressSn : 1h425
     * expressTime : 2019-03-25 10:41:12
     */

    public String id;
    public String orderId;
    public String expressCompany;
    public String expressSn;
    public String expressTime;


}
