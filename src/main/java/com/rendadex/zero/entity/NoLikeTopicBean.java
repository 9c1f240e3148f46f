/*
 * Holds one topic's id and its text, which the sample shows beginning with a #.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class NoLikeTopicBean implements Serializable {


    /**
     * topicId : xx1564980585573
     * topic : #同化
     */

    public String topicId;
    public String topic;

}
