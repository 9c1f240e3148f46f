package com.rendadex.zero.entity;

/**
 * Order list item. Adjustment counts and amounts are strings.
 */
public class CanPlayOrderListBean {


    /**
     * productId : 任务编号
     * title : 标题
     * startTime : 任务有效期开始时间
     * endTime : 任务有效期结束时间
     * deadLine : 方案要求回传截止时间
     * state : 任务状态
     * adjustNum : 调整次数
     * adjustTotalMoney : 调整金额
     * commission : 兑付佣金/条
     * accountingCommission : 兑付佣金/金额
     * acceptTime : 接单时间
     * acceptState : 接单状态
     * creativityTotal : 策划数量
     * schemeTotal : 方案数量
     * description : 描述
     * detail : 详述
     * typeId : 类型
     */

    public String productId;
    public String title;
    public String startTime;
    public String endTime;
    public String deadLine;
    public String state;
    public String adjustNum;
    public String adjustTotalMoney;
    /**
     * Commission per item is a float. The accounted total, accountingCommission, is a string.
     */
    public float commission;
    public String accountingCommission;
    public String acceptTime;
    public String acceptState;
    public String creativityTotal;
    public String schemeTotal;
    public String description;
    public String detail;
    public int typeId;







}
