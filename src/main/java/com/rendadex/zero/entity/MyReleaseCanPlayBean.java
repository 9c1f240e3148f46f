package com.rendadex.zero.entity;

/**
 * 可拍发布订单详情的出参实体。
 */

public class MyReleaseCanPlayBean {


    public String productId; //创作id
    /**
     * An int, unlike state; 1 is the only documented value.
     */
    public int typeId; //课程类型 1为可拍计划
    public String uid; //uid
    public String title;  //标题
    public String description; //描述 （注意：先用imgUrl 图片地址）
    public String detail;  //图文详情
    public String startTime; //开始时间
    public String endTime; //结束时间
    public String deadLine;  //提交截止时间
    public String creativityTotal; //创意分成
    public String schemeTotal;  //方案分成
    public String missionTotal;  //任务分成
    /**
     * A String, so compare with "3" rather than 3. A null state matches none of the listed codes.
     */
    public String state;    //状态 0-编辑中, 1-待审核, 2-审核失败, 3-审核成功，4-锁定中
    public String myName;  //我的名字
    public String avatar;  //我的头像
    public String commission; //佣金
    public String costTotal; //预计投入
}
