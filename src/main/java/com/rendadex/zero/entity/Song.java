package com.rendadex.zero.entity;

/**
 * 本地音乐(背景音乐)
 */
public class Song {

    public long id;
    public String name;        //歌名
    public String singer;      //歌手
    public String path;        //文件路径
    public int duration;       //时长(毫秒)
    public long size;          //文件大小
    public long albumId;       //专辑id
    public long startTime;     //截取开始时间
    public long endTime;       //截取结束时间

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
