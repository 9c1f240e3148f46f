/*
 * Plain fields of a music clip; BgmManager plays it from startTime to endTime.
 */
package app.video.ugc;

/**
 * 背景音乐片段
 */
public class MusicClip {
    public String path;
    public String name;
    public int position;
    public long duration;
    public long startTime;
    public long endTime;
}
