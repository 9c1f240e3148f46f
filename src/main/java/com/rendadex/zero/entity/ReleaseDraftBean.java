package com.rendadex.zero.entity;

import java.util.ArrayList;
import java.util.List;

public class ReleaseDraftBean {

    /**
     * productId : string
     * latitude : string
     * longitude : string
     * address : string
     * type : 0
     * title : string
     * content : string
     * coverImageUrl : string
     */

    public String productId;
    /**
     * Coordinates are kept as text; parse them before any distance math.
     */
    public String latitude;
    public String longitude;
    public String address;
    public String type;
    public String title;
    public String content;
    public String coverImageUrl;
    public String videoUrl;
    /**
     * Both lists start empty, so a text-only draft has no images or topics.
     */
    public List<String> imageUrl=new ArrayList<>();

    public List<TopicBean> topicList=new ArrayList<>();
}
