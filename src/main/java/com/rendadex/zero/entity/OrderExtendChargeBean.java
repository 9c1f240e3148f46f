package com.rendadex.zero.entity;

import java.io.Serializable;

public class OrderExtendChargeBean implements Serializable{


    /**
     * id : String 标题
     * orderId : ff2cabffc05c4008930d6623f78d3891
     * type : 0~1~2=>类型~B端显示C端显示
     * money : 10000000
     */

    public String id;
    public String orderId;
    public String type;
    /**
     * Text here, while OrderPaymentBean.amount is a long; parse it before summing.
     */
    public String money;

}
