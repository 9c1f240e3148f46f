/*
 * Describes what a like points at: the release's id, type, title and image, and the parent
 * comment's content, id, author nickname and uid.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 * 点赞bean 二级bean
 */

public class ZanSecondBean implements Serializable {
    /**
     * releaseTitle : 关于认识奔驰展车区 Mercedes-Benz Clubsro ShowRoon(New)
     * releaseId : fc21b284cbb4433f83496c1c4bdfb5ba
     * releaseType : 1
     */

    public String releaseId;
    public String releaseType;
    public String commentParentContent;
    public String commentParentId;
    public String commentParentNickname;
    public String commentParentUid;
    public String releaseTitle;
    public String releaseImage;
}
