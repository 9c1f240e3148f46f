package com.rendadex.zero.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Task order detail. It carries both productId and id, and money and counts are strings except the
 * float commission.
 */
public class CanPlayOrderDetailBean {

    /**
     * id : 任务编号
     * notAccountingMoney : 未核算金额
     * creativityTotal : 策划
     * schemeTotal : 方案数
     * typeId : 类型
     * planImage : 方案缩略图
     * description : 描述
     * detail : 详述
     * acceptTime : 接单时间
     * deadLine : 截止时间
     * submitTime : 回传方案时间
     */

    public String productId;
    public String title;
    public String state;
    public String acceptState;
    public String endTime;
    public String startTime;
    public float commission;
    public String supplementPicList;
    public String id;
    public String notAccountingMoney;
    public String creativityTotal;
    public String schemeTotal;
    /**
     * typeId is an int. The other codes such as state and acceptState are strings.
     */
    public int typeId;
    public String planImage;
    public String description;
    public String detail;
    public String acceptTime;
    public String deadLine;
    public String submitTime;
    public String effectiveStartTime;
    public String groupChatId;


    /**
     * Starts empty rather than null.
     */
    public List<ReleaseTopicBean> topicDTOList = new ArrayList<>();






}
