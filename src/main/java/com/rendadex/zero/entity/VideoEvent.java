/*
 * Message object for video-editing updates. message is a tag string, and each constructor fills
 * only the fields for one kind of update, leaving the rest null or zero.
 */
package com.rendadex.zero.entity;

import android.graphics.Bitmap;

import app.video.ugc.MusicClip;

/**
 * 视频Event消息Bean
 */

public class VideoEvent {
    //滤镜的Bitmap图片
    public Bitmap filter;
    public int position;
    public String message;
    public int beautyStyle;
    public int beautyLevel;
    public int filterSeekBar;
    public Song music;
    public float volume;
    public MusicClip musicInfo;

    public VideoEvent(String message, Bitmap filter, int position, int seekBar) {
        this.message = message;
        this.filter = filter;
        this.position = position;
        this.filterSeekBar = seekBar;
    }

    /**
     * The boolean is not stored; it only gives this overload a signature distinct from the
     * (String, int) one.
     */
    public VideoEvent(String message, int position, boolean msg) {
        this.message = message;
        this.position = position;
    }

    public VideoEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Both values are stored as given, with no range check.
     */
    public VideoEvent(String message, int beautyStyle, int beautyLevel) {
        this.message = message;
        this.beautyStyle = beautyStyle;
        this.beautyLevel = beautyLevel;
    }

    /**
     * This differs from the float overload only by parameter type: a literal 5 lands here in
     * filterSeekBar, while 5f sets volume.
     */
    public VideoEvent(String message, int seekBarNum) {
        this.message = message;
        this.filterSeekBar = seekBarNum;
    }

    public VideoEvent(String message, float volumeNum) {
        this.message = message;
        this.volume = volumeNum;
    }

    /**
     * A Song goes into music here, while a MusicClip goes into musicInfo in the last constructor.
     */
    public VideoEvent(String message, Song musicInfo, int selectPosition) {
        this.message = message;
        this.music = musicInfo;
        this.position = selectPosition;
    }

    public VideoEvent(String message, MusicClip musicClip) {
        this.message = message;
        this.musicInfo = musicClip;
    }
}
