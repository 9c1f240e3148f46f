/*
 * Describes what a received comment belongs to, with release id, type, image, title and author. It
 * also holds the parent comment's id, author uid, nickname and content.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 * 我收到的评论
 */

public class ReceiveCommentSecondBean  implements Serializable {

    public String releaseId;

    public String releaseType;

    public String releaseImage;//内容图片

    public String releaseTitle; //成熟号、干货圈标题

    public String releaseUid;//内容所属成熟圈或干货圈作者Uid

    public String releaseNickname;//内容所属成熟圈或干货圈作者用户呢称


    /**
     * Has no inline note of its own, but the three fields after it describe the same parent
     * comment.
     */
    public String commentParentId;

    public String commentParentUid; //父评论用户Uid

    public String commentParentNickname;//父评论呢称

    public String commentParentContent; //父评论内容

}
