package com.rendadex.zero.entity;

import java.io.Serializable;

public class OrderExtendFlowRecordBean implements Serializable {


    /**
     * id : titu
     * orderExtendId :  ff2cabffc05c4008930d6623f78d3891
     * orderProductId : ff2cabffc05c4008930d6623f78d3891
     * orderId : ff2cabffc05c4008930d6623f78d3891
     * state : 0~1-状态~B端显示C端显示~0~1~2=>状态名
     * dateTime : 平台处理完成
     */

    public String id;
    public String orderExtendId;
    public String orderProductId;
    public String orderId;
    public String state;
    public String dateTime;
}
