package com.rendadex.zero.entity;

/**
 * Unlike DraftDetailBean, this class does not implement Serializable.
 */
public class DraftBean {

    public String time;//时间
    public String type;//类型（1 文本 2图文 3视频）
    public String pictureUrl;//图文链接（PC）
    public String coverImageUrl;//封面链接
    public String title;//标题
    public String text;//文本内容
    public String topicId;//专题id
    public String productId;//商品id
    public String releaseTimeDealWith;//下次发布时间处理信息
    public String uid;//用户id
}
