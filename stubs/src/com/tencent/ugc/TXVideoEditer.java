// Stand-in for Tencent LiteAV UGC: the video editor (editing needs LiteAV's native libraries; the path is kept).
package com.tencent.ugc;

public class TXVideoEditer {
    private String videoPath;

    public int setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return 0;
    }
}
