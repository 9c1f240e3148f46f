/*
 * Serializable feed item that can be a post or a banner (type 4), carrying author data, counters
 * kept as strings, release images, label and ad flags, and like state.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FirstFindBean implements Serializable {
    public String id;
    public String bannerName;//轮播图标题
    public String text;
    public String imageUrl;//轮播图封面图片
    public String nickName;
    public String avatarImagePath;
    public String commentTotal;
    public String clickTotal;
    public String releaseTime;
    public String title;
    public String stepLink;
    public List<ImageListBean> releasePicture;//图片信息(类型,id,发布时间)
    /**
     * An AtomicInteger, so the like count can be changed in place; it stays null until assigned,
     * so read it only after it is set.
     */
    public AtomicInteger praiseTotal;//点赞总数
    public boolean isPraised;
    public int state;//状态（1有效）
    public int type;//类型（4 轮播栏）
    public String label;//1热门2关注
    public int adTip;
    public boolean isAd;
    public boolean isAuth;//是否认证
    public String topicId;//话题id
    public String uid;//用户id
}
