/*
 * Holds a release order's detail: ids, type id, title, description, times, deadline, totals, state
 * and commission, plus a topic list that starts empty.
 */
package com.rendadex.zero.entity;

import java.util.ArrayList;
import java.util.List;

public class ReleaseOrderDetailBean {


    public String id;
    public int typeId;
    public String uid;
    public String productId;
    public String title;  //标题
    public String description;  //描述
    public String detail;
    public String startTime;
    public String endTime;
    public String deadLine;
    public String creativityTotal;
    public String supplementPicList;
    public String state;
    /**
     * commission is a float while creativityTotal and schemeTotal are strings, so combining them
     * needs conversion.
     */
    public float commission;  //预计佣金
    public List<ReleaseTopicBean> topicDTOList=new ArrayList<>();
    public String schemeTotal;  //方案分成
    public String effectiveStartTime; //开始时间

}
