// Stand-in for Tencent LiteAV UGC: the short video recorder (recording needs a camera and LiteAV's native
// libraries). Setting background music answers the music file's duration in ms, or -1 if it can't be read.
package com.tencent.ugc;

public class TXUGCRecord {
    public int setBGM(String path) {
        TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance(null).getVideoFileInfo(path);
        return info == null ? -1 : (int) info.duration;
    }
}
