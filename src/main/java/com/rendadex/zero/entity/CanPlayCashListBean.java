package com.rendadex.zero.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Cash task list item. end marks a finished task.
 */
public class CanPlayCashListBean{

    /**
     * productId : 业务编号
     * tradingName : 标题
     * entrustStartTime : 委托开始时间
     * entrustEndTime : 委托结束时间
     * end : 是否结束
     * fixedCommission : 佣金基数
     */

    public String productId;
    public String tradingName;
    public String entrustStartTime;
    public String entrustEndTime;
    public boolean end;
    /**
     * Float, unlike the string time fields. headList starts empty.
     */
    public float fixedCommission;
    public List<CanPlayCashListUserBean> headList = new ArrayList<>();




}
