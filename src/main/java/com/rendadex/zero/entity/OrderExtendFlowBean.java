/*
 * Describes one step of an order's flow. It has ids linking it to the order, product, flow config
 * and flow item, type and state codes, a display name, a position, start, end and finish times, an
 * amount, an H5 URL, a custom type and its own record list. OrderDetailBean uses it both as a list
 * entry and as its single nextPayFlow, and OrderListBean uses it as a list entry.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderExtendFlowBean implements Serializable{


    /**
     * id : ff2cabffc05c4008930d6623f78d3891
     * orderId : ff2cabffc05c4008930d6623f78d3891
     * orderProductId : ff2cabffc05c4008930d6623f78d3891
     * productFlowConfigId : ff2cabffc05c4008930d6623f78d3891
     * orderFlowItemId : ff2cabffc05c4008930d6623f78d3891
     * flowType : 0_0
     * orderState : 1-01
     * extendFlowState : 0~1~2-0~1~2
     * extendFlowStateName : 支付状态名称
     * sortNumber : 1
     * startTime : 2019-02-11 12:01:23
     * endTime : 2019-02-11 13:01:23
     * finishTime : 2019-02-11 13:01:23
     * payAmount : 10000000
     * flowName : 支付
     * extendH5Url : https://203.0.113.1/
     * customType : 02_0_1_4
     * orderExtendFlowRecordList : [{"id":"titu","orderExtendId":" ff2cabffc05c4008930d6623f78d3891","orderProductId":"ff2cabffc05c4008930d6623f78d3891","orderId":"ff2cabffc05c4008930d6623f78d3891","state":"0~1-状态~B端显示C端显示~0~1~2=>状态名","dateTime":"平台处理完成"}]
     */

    public String id;
    public String orderId;
    public String orderProductId;
    public String productFlowConfigId;
    public String orderFlowItemId;
    /**
     * The sample value 0_0 has an underscore, so this is compared as a String and not parsed as a
     * number.
     */
    public String flowType;
    public String orderState;
    public String extendFlowState;
    public String extendFlowStateName;
    /**
     * This is a String although the sample gives the number 1. Sorting steps as strings puts "10"
     * before "2", so numeric ordering needs parsing first.
     */
    public String sortNumber;
    public String startTime;
    public String endTime;
    public String finishTime;
    /**
     * A long, matching the sample 10000000, unlike the String amounts elsewhere in these beans.
     */
    public long payAmount;
    public String flowName;
    public String extendH5Url;
    public String customType;
    /**
     * Starts as an empty ArrayList, so a step with no records iterates as empty rather than null.
     */
    public List<OrderExtendFlowRecordBean> orderExtendFlowRecordList = new ArrayList<>();
}
