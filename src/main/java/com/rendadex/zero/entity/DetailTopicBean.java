/*
 * Serializable pair of a topic id and its display name.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class DetailTopicBean implements Serializable {
    public String topicId;//话题id
    public String topicName;//话题名称
}
