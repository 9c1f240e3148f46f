package com.rendadex.zero.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Cash order detail. Per the field notes, isEnd means a conversation exists, isGoalReach a target
 * model exists, isNoData already succeeded, and isNum success orders exist.
 */
public class CashOrderDetailBean {


    /**
     * productId : 201803050958350240016537346
     * effectiveStartTime : 2018
     * endTime : 2018
     * startTime : 2018
     * commission : 1
     * brandId :
     * modelId :
     * seriesId :
     * isEnd : 是否有会话
     * isGoalReach : 是否有目标车型
     * isNoData : 是否已成功
     * isNum : 是否有成功单数
     * sex : 0
     * name : 1
     * phone : 1
     * noDataMsg : 1
     * shareUrl : 1
     * uid : 1
     * adjustNum : 100
     * adjustTotalMoney : 1.00
     * modelName : A6
     * seriesName : A6
     * brandName : 奥迪A6
     * needTotal : 默认需求数量
     * topicDTOList : []
     */

    public String productId;
    public String title;
    public String acceptTime;
    public String effectiveStartTime;
    public String endTime;
    public String startTime;
    public float commission;
    public String brandId;
    public String modelId;
    public String seriesId;

    public boolean isEnd;
    public boolean isGoalReach;
    public boolean isNoData;
    public boolean isNum;

    /**
     * sex is an int, while adjustNum and adjustTotalMoney are strings, e.g. "100" and "1.00".
     */
    public int sex;
    public String name;
    public String phone;
    public String noDataMsg;
    public String shareUrl;
    public String uid;
    public String adjustNum;
    public String adjustTotalMoney;
    public String modelName;
    public String seriesName;
    public String brandName;
    public String needTotal;
    /**
     * Starts empty rather than null.
     */
    public List<ReleaseTopicBean> topicDTOList = new ArrayList<>();

    /**
     * An int, unlike the string adjustment fields.
     */
    public int adjustState;

    public String groupChatId;


}
