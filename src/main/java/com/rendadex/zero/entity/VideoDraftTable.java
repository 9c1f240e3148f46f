package com.rendadex.zero.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class VideoDraftTable {
    // 自增id
    @Id(autoincrement = true)
    public Long id;
    // 视频草稿id
    public String draftId;
    // 视频拼接地址
    public String draftPath;

    @Generated(hash = 882038244)
    public VideoDraftTable(Long id, String draftId, String draftPath) {
        this.id = id;
        this.draftId = draftId;
        this.draftPath = draftPath;
    }

    @Generated(hash = 1747226743)
    public VideoDraftTable() {
    }

    public String getDraftId() {
        return this.draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public String getDraftPath() {
        return this.draftPath;
    }

    public void setDraftPath(String draftPath) {
        this.draftPath = draftPath;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
