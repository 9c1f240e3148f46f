package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 * 话题Bean
 */

public class TopicBean implements Serializable {
    /**
     * productId : b04d167a85f6cbb107b2f14bcc0fcfde
     * status : 0
     * topic : 丰田车系
     * topicId : 2401d58e2d4af3f3c9d79866198a8359
     */

    public String circleId;

    /**
     * circleId above is not part of the sample payload, so it may be null.
     */
    public String productId;
    public int status;
    public String topic;
    public String topicId;
}
