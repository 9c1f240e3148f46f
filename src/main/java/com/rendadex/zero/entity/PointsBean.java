package com.rendadex.zero.entity;

public class PointsBean {

    /**
     * id : id
     * uid : uid
     * action : 行为
     * createdTime : 时间
     * score : +5
     */

    public String id; //变动记录Id
    public String uid; //变动记录种子用户Uid
    public String action; //变动记录种子用户行为
    public String createdTime; //创建时间
    /**
     * An int drops the '+' shown in the sample value +5; add the sign back when displaying.
     */
    public int score; //变动分数

}
