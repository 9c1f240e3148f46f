package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.List;

public class ContentBean implements Serializable {
    public boolean isPraised;//是否点赞
    public String shareUrl;//分享地址
    public int praiseTotal;//点赞总数
    public String time;//时间
    /**
     * Type is a String here, while ImageListBean and InsightBean hold the same codes as an int.
     */
    public String type;//类型（2图文 3视频）
    public String imageTextUrl;//图文链接(PC)
    public String imageTextThumbnailUrl;//图文缩略图
    public String title;//标题
    public String content;//内容
    public String videoUrl;//视频链接
    public long clickTotal;//点击次数
    public String coverImageUrl;//封面链接
    public String releaseTime;//发布时间
    public String uid;//用户id
    public boolean isAuth;//是否认证
    public String productId;//商品id
    public long commentTotal;//评论数量
    public long shareTotal;//分享数量
    public int state;//状态
    public String portraitUrl;//用户头像
    public String name;//用户名称
    /**
     * releasePictureList and releaseTopic have no initializer, so they stay null until assigned.
     */
    public List<ReleasePictureBean> releasePictureList;//图片
    public String releasePlace;//发布地址
    public List<DetailTopicBean> releaseTopic;//话题
    public String topicId;//专题id
}
