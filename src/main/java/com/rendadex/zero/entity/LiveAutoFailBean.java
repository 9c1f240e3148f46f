package com.rendadex.zero.entity;

public class LiveAutoFailBean {
    public String id;//id
    public String uid;//用户id
    public String content;//原因内容
    public String cardFront;//身份证正面
    public String cardReverse;//身份证反面
    /**
     * Of the three states, only 2 marks a failed review.
     */
    public int state;//状态（1：提交申请；2：审核失败；3：审核成功）
}
