package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Comment row. Per the field notes, the isMore, isNoData, isRecommend and isRecommendTitle flags
 * choose how the row renders.
 */
public class CommentDetailBean implements Serializable{


    /**
     * id : 评论编号
     * contentId : 内容编号
     * avatarImagePath : 头像
     * praiseTotal : 点赞数
     * subTotal : 子回复数
     * createdTime : 06/07 10:40
     * chineseDate : 本年
     * hasPraised : 0表示我没点 1表示我已点
     * isAuth : true 评论者
     * isAuthSelf : true 评论作者个人
     * isMore : true 渲染折叠行（多少回复）
     * isNoData : true 无评论
     * isRecommend : true 推荐
     * isRecommendTitle : true 标题
     * subCommentList : []
     * recommendBean :
     */

    public String id;
    public String contentId;
    public String uid;
    public String nickname;
    public String avatarImagePath;
    public String detail;
    public int praiseTotal;
    public int subTotal;
    public String createdTime;
    public String chineseDate;
    /**
     * 0 means not liked by me, 1 means liked.
     */
    public int hasPraised;
    public boolean isAuth;
    public boolean isAuthSelf;
    public boolean isMore;
    public boolean isNoData;
    public boolean isRecommend;
    public boolean isRecommendTitle;
    public SubCommentDetailBean firstSubComment;//二级评论
    public InsightBean recommendBean;//推荐列表
    /**
     * Starts empty rather than null. firstSubComment is held separately.
     */
    public List<SubCommentDetailBean> subCommentList = new ArrayList<>();
    /**
     * With 1, masterId, upperId and upperUserId identify the thread. CommentDialogActivity sends
     * these three only for type 1.
     */
    public int commentType;//commentType 1->二级 0->一级
    public String masterId;//主评论id
    public String upperId;//上级评论id
    public String upperUserId;//上级评论用户id






}
