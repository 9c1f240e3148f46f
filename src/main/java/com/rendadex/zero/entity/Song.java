/*
 * Serializable record of one local music track: id, title, singer, file path, duration, size and
 * album id, plus start and end times for the part in use. All fields are public, and every field
 * except startTime also has a setter.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 * 本地音乐（配乐）
 */
public class Song implements Serializable {
    public long id;
    public String name;
    public String singer;
    public String path;
    public int duration;
    public long size;
    public long albumId;
    public long startTime;
    public long endTime;

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
