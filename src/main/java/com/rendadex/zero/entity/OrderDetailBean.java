/*
 * Holds one order's full detail in the shape the sample above lays out: ids and parties, state
 * codes, validity window, totals, delivery address, the next payment step, and lists of extra
 * charges, flow steps, payments, products and state changes. OrderExtendFlowBean serves both as
 * the single nextPayFlow and as each entry of orderExtendFlowList. Each list starts as an empty
 * ArrayList, while the object fields start as null. Money fields mix types: totalPrice is a long
 * but paymentTotal is a String.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailBean implements Serializable{


    /**
     * id : ff2cabffc05c4008930d6623f78d3891
     * title : 汽车
     * type : 02_13
     * merchantId : d6e1251cc6944750a4baef657a81366e
     * orderNo : 09876543sdfs
     * payOrderNo : 09876543
     * tenantId : 0000
     * userId : 34d4b4b1cd85424cacf087bdd104033e
     * userPhone : 13800000000
     * userDelete : 1
     * state : 7_0
     * effectiveStartTime : 2019-02-11 12:01:23
     * effectiveEndTime : 2019-02-11 13:01:23
     * totalNum : 1
     * totalPrice : 10000000
     * paymentTotal : 10000
     * orderAddress : {"id":"181e1a3003a94fd9bfc0b7cfe57c8a9d","orderId":"ff2cabffc05c4008930d6623f78d3891","name":"姓名","phone":"13800000000","province":"北京市","city":"区域","area":"红桥区","address":"我的地址"}
     * productList : [{"id":"ff2cabffc05c4008930d6623f78d3891","orderId":"ff2cabffc05c4008930d6623f78d3891","storeId":"d6e1251cc6944750a4baef657a81366e","productId":"SKU_SN","productSnapshotId":"735ff167ea314a7fb64686d547756e23","refundState":"订单编号-0~2-3","merchantId":"d6e1251cc6944750a4baef657a81366e","merchantName":"车商学院","productTitle":"课程名称","productImage":"图片","skuId":"xxxxx","skuName":"规格名称","salePrice":10000000,"originPrice":"价格","memberPrice":"价格","editionPrice":10000000,"editionDetail":"规格详情","num":"购买数量","paymentAmount":"价格","tags":"01,02","type":"01_01,02_01","activityId":"活动id"}]
     * orderExtendFlowList : [{"id":"ff2cabffc05c4008930d6623f78d3891","orderId":"ff2cabffc05c4008930d6623f78d3891","orderProductId":"ff2cabffc05c4008930d6623f78d3891","productFlowConfigId":"ff2cabffc05c4008930d6623f78d3891","orderFlowItemId":"ff2cabffc05c4008930d6623f78d3891","flowType":"0_0","extendFlowState":"0~1~2-0~1~2","extendFlowStateName":"支付状态名称","sortNumber":1,"startTime":"2019-02-11 12:01:23","endTime":"2019-02-11 13:01:23","finishTime":"2019-02-11 13:01:23","payAmount":10000000,"flowName":"支付","extendH5Url":"https://203.0.113.1/","customType":"02_0_1_4","orderExtendFlowRecordList":[{"id":"titu","orderExtendId":" ff2cabffc05c4008930d6623f78d3891","orderProductId":"ff2cabffc05c4008930d6623f78d3891","orderId":"ff2cabffc05c4008930d6623f78d3891","state":"0~1-状态~B端显示C端显示~0~1~2=>状态名","dateTime":"平台处理完成"}]}]
     * nextPayFlow : {"id":"ff2cabffc05c4008930d6623f78d3891","orderId":"ff2cabffc05c4008930d6623f78d3891","orderProductId":"ff2cabffc05c4008930d6623f78d3891","productFlowConfigId":"ff2cabffc05c4008930d6623f78d3891","orderFlowItemId":"ff2cabffc05c4008930d6623f78d3891","flowType":"0_0","extendFlowState":"0~1~2-0~1~2","extendFlowStateName":"支付状态名称","sortNumber":1,"startTime":"2019-02-11 12:01:23","endTime":"2019-02-11 13:01:23","finishTime":"2019-02-11 13:01:23","payAmount":10000000,"flowName":"支付","extendH5Url":"https://203.0.113.1/","customType":"02_0_1_4","orderExtendFlowRecordList":[{"id":"titu","orderExtendId":" ff2cabffc05c4008930d6623f78d3891","orderProductId":"ff2cabffc05c4008930d6623f78d3891","orderId":"ff2cabffc05c4008930d6623f78d3891","state":"0~1-状态~B端显示C端显示~0~1~2=>状态名","dateTime":"平台处理完成"}]}
     * extendPayFlow : ff2cabffc05c4008930d6623f78d3891
     * extendFlow : ff2cabffc05c4008930d6623f78d3891
     * orderExtendChargeList : [{"id":"String 标题","orderId":"ff2cabffc05c4008930d6623f78d3891","type":"0~1~2=>类型~B端显示C端显示","money":10000000}]
     * orderPaymentList : [{"id":"ff2cabffc05c4008930d6623f78d3891","orderId":"ff2cabffc05c4008930d6623f78d3891","amount":10000000,"flowItemPayId":"ff2cabffc05c4008930d6623f78d3891","paymentType":"0~1~2-0~1~2","paymentState":"0~1~2-0~1~2","paymentSn":"ff2cabffc05cd","paymentTime":"2019-02-11 13:01:23","refundTime":"2019-02-11 12:01:23","remark":"ff2cabffc05c4008930d6623f78d3891","paymentNo":"L002sadf21","paymentNoName":"拉卡拉"}]
     * stateChangeRecordList : [{"id":"titu","orderId":" ff2cabffc05c4008930d6623f78d3891","state":"状态状态","dateTime":"2019-02-11 12:00:23"}]
     */
    public boolean cancel;
    /**
     * cancel and canRefund do not appear in the sample payload, so they stay false unless
     * something sets them.
     */
    public boolean canRefund;


    /**
     * Null until assigned. In the sample, the address's own orderId equals this order's id.
     */
    public OrderAddressBean orderAddress;
    /**
     * Null until assigned. In the sample, its content repeats the single entry of
     * orderExtendFlowList, including payAmount 10000000.
     */
    public OrderExtendFlowBean nextPayFlow;
    public String id;
    public String title;
    /**
     * This is a String code, and the sample value 02_13 contains an underscore, so
     * Integer.parseInt on it would throw NumberFormatException. It has to be compared as a whole
     * string.
     */
    public String type;
    public String merchantId;
    public String orderNo;
    public String payOrderNo;
    public String tenantId;
    public String userId;
    public String userPhone;
    public String userDelete;
    /**
     * The sample state 7_0 is an underscore-joined String code like type.
     */
    public String state;
    public String effectiveStartTime;
    public String effectiveEndTime;
    public String totalNum;
    /**
     * This is a long, so the sample 10000000 fits directly. OrderListBean declares totalPrice as a
     * String, so copying between the two needs a conversion.
     */
    public long totalPrice;
    /**
     * This is a String even though the sample gives the number 10000, so it must be parsed, for
     * example with Long.parseLong, before it can be compared with totalPrice.
     */
    public String paymentTotal;
    /**
     * extendPayFlow and extendFlow hold id strings, not flow objects. In the sample, both equal
     * the id of the flow step in orderExtendFlowList.
     */
    public String extendPayFlow;
    public String extendFlow;

    /**
     * These public lists start empty, so a newly built instance can be iterated without a null
     * check. Anything that reassigns them can still leave null.
     */
    public List<OrderExtendChargeBean> orderExtendChargeList = new ArrayList<>();
    public List<OrderExtendFlowBean> orderExtendFlowList = new ArrayList<>();
    public List<OrderPaymentBean> orderPaymentList = new ArrayList<>();
    /**
     * Entries are OrderProductBean, where editionPrice is a long but salePrice is a String.
     */
    public List<OrderProductBean> productList = new ArrayList<>();
    public List<OrderStateChangeRecordBean> stateChangeRecordList = new ArrayList<>();
}
