// Stand-in for Tencent LiteAV: the on-demand player. It keeps its play/pause state; nothing is fetched or shown and
// no play events follow.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private boolean playing;

    public TXVodPlayer(Context context) { }

    public void setPlayerView(TXCloudVideoView view) { }

    public void setRenderMode(int mode) { }

    public void setRenderRotation(int rotation) { }

    public void setLoop(boolean loop) { }

    public void enableHardwareDecode(boolean enable) { }

    public void setVodListener(ITXVodPlayListener listener) { }

    public int startPlay(String playUrl) {
        if (playUrl == null || playUrl.isEmpty()) return -1;
        playing = true;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public void pause() { playing = false; }

    public void resume() { playing = true; }

    public boolean isPlaying() { return playing; }

    public void seek(float time) { }
}
