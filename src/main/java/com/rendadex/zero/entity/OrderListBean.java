/*
 * Summarizes one order for list display with ids, title, type and state codes, phone, validity
 * window, counts and totals, plus its flow steps and products. It shares most order-level fields
 * with OrderDetailBean, but keeps totalPrice as a String and names its flow list extendFlowList
 * rather than orderExtendFlowList.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderListBean implements Serializable {

    /**
     * id : ff2cabffc05c4008930d6623f78d3891
     * title : 汽车
     * type : 02_13
     * orderNo : ff2cabffc05c4008930d6623f78d3891
     * merchantId : ff2cabffc05c4008930d6623f78d3891
     * tenantId : ff2cabffc05c4008930d6623f78d3891
     * userId : ff2cabffc05c4008930d6623f78d3891
     * userPhone : 13800000000
     * effectiveStartTime : 2019-02-11 00:12:00
     * effectiveEndTime : 2019-02-11 00:12:00
     * state : 0
     * totalNum : 1
     * paymentTotal : 10000
     * productList : [{"id":"ff2cabffc05c4008930d6623f78d3891","name":"标题","images":"图片","tags":"标签","memberPrice":"会员价","originPrice":"原价","num":"数量","price":"价格","skuName":"规格名称"}]
     * extendFlowList : [{"id":"ff2cabffc05c4008930d6623f78d3891","orderId":"ff2cabffc05c4008930d6623f78d3891","orderProductId":"ff2cabffc05c4008930d6623f78d3891","productFlowConfigId":"ff2cabffc05c4008930d6623f78d3891","orderFlowItemId":"ff2cabffc05c4008930d6623f78d3891","flowType":"0_0","extendFlowState":"0~1~2-0~1~2","extendFlowStateName":"支付状态名称","sortNumber":1,"startTime":"2019-02-11 12:01:23","endTime":"2019-02-11 13:01:23","finishTime":"2019-02-11 13:01:23","payAmount":10000000,"flowName":"支付","extendH5Url":"https://203.0.113.1/","customType":"02_0_1_4","orderExtendFlowRecordList":[{"id":"titu","orderExtendId":" ff2cabffc05c4008930d6623f78d3891","orderProductId":"ff2cabffc05c4008930d6623f78d3891","orderId":"ff2cabffc05c4008930d6623f78d3891","state":"0~1-状态~B端显示C端显示~0~1~2=>状态名","dateTime":"平台处理完成"}]}]
     */

    public String id;
    public String title;
    public String type;
    public String orderNo;
    /**
     * payOrderNo and userDelete are declared here even though the sample above omits them.
     */
    public String payOrderNo;
    public String merchantId;
    public String tenantId;
    public String userId;
    public String userPhone;
    public String userDelete;
    public String effectiveStartTime;
    public String effectiveEndTime;
    public String state;
    public String totalNum;
    public String paymentTotal;
    /**
     * This is a String here, unlike the long totalPrice in OrderDetailBean, so shared code must
     * convert between the two.
     */
    public String totalPrice;

    /**
     * Entries are OrderExtendFlowBean, the same step type OrderDetailBean uses. The list starts
     * empty.
     */
    public List<OrderExtendFlowBean> extendFlowList = new ArrayList<>();
    /**
     * Starts as an empty ArrayList, and its entries are OrderProductBean.
     */
    public List<OrderProductBean> productList = new ArrayList<>();


}
