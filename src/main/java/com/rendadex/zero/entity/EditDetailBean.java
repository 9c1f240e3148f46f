package com.rendadex.zero.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Same fields as DraftDetailBean. Both lists start empty, and every other field is null until set.
 */
public class EditDetailBean implements Serializable {
    public String id;//主键id
    public String fileId;//视频id
    public String uid;//用户id
    public String content;//内容
    public String type;//文章类型（2图文；3视频）
    public List<String> imageUrl = new ArrayList<>();//图片
    public String productId;//商品id
    public ArrayList<TopicBean> topicList = new ArrayList<>();//话题id
    public String title;//标题
    public String videoUrl;//视频地址
    public String address;//地址
    public String latitude;//纬度
    public String longitude;//经度
    public String coverImageUrl;//封面图片
    public String saveTime;//保存时间
}
