package com.rendadex.zero.entity;

public class OrderStateChangeRecordBean{


    /**
     * id : titu
     * orderId :  ff2cabffc05c4008930d6623f78d3891
     * state : 状态状态
     * dateTime : 2019-02-11 12:00:23
     */

    public String id;
    public String orderId;
    public String state;
    /**
     * Time text in the yyyy-MM-dd HH:mm:ss form used across the order beans.
     */
    public String dateTime;
}
