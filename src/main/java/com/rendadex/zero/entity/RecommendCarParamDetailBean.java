/*
 * Holds a car series and model's display detail. Per their notes, tag and headMsg have values only
 * for page type 2 and head only for page type 3. platformPrice is a long.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class RecommendCarParamDetailBean implements Serializable {


    public int type;

    public String seriesName;

    public String modelName;

    public String image; //图片
    public String tag;   //参数卡(页面类型为2时有值)
    public String headMsg; //头部消息字段(页面类型为2时有值)
    public String carSourceId; //发布车源
    public long platformPrice ; //平台价
    public IxlelixQACardBean head; //车型简介的头部(页面类型为3时有值)

}
