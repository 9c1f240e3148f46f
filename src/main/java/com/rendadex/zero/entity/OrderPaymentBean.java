package com.rendadex.zero.entity;

import java.io.Serializable;

public class OrderPaymentBean implements Serializable{


    /**
     * id : ff2cabffc05c4008930d6623f78d3891
     * orderId : ff2cabffc05c4008930d6623f78d3891
     * amount : 10000000
     * flowItemPayId : ff2cabffc05c4008930d6623f78d3891
     * paymentType : 0~1~2-0~1~2
     * paymentState : 0~1~2-0~1~2
     * paymentSn : ff2cabffc05cd
     * paymentTime : 2019-02-11 13:01:23
     * refundTime : 2019-02-11 12:01:23
     * remark : ff2cabffc05c4008930d6623f78d3891
     * paymentNo : L002sadf21
     * paymentNoName : 拉卡拉
     */

    public String id;
    public String orderId;
    /**
     * A long, unlike OrderExtendChargeBean.money, which is text.
     */
    public long amount;
    public String flowItemPayId;
    /**
     * Type and state are codes built from '~' and '-' and kept as text; compare whole values.
     */
    public String paymentType;
    public String paymentState;
    public String paymentSn;
    public String paymentTime;
    public String refundTime;
    public String remark;
    public String paymentNo;
    /**
     * Display name that goes with paymentNo.
     */
    public String paymentNoName;
}
