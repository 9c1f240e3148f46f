package com.rendadex.zero.entity;

import java.util.List;

/**
 * 话题详情基本信息
 */

public class TopicDetailBean {
    /**
     * userName :
     * status : 0
     * circleUserImage : [""]
     * title : 丰田车系
     * topicId : 4b55efd4e9eee7747b1d9e878774f06f
     * circleStatus : -1 -1为未加入 0为审核中 1审核通过 -2审核被拒
     */

    public String userName;
    public int status;
    public String title;
    public String topicId;
    /**
     * Defaults to -1 (not joined), so an unset status is not read as 0, which means under review.
     */
    public int circleStatus = -1;
    public List<String> circleUserImage;
    public String uid;
    public String circleId;
}
