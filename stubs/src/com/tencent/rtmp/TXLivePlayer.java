// Stand-in for Tencent LiteAV: the live player. Nothing is fetched or shown, so no play events follow;
// startPlay answers -1 for an empty URL, else 0.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    public TXLivePlayer(Context context) { }

    public void setPlayerView(TXCloudVideoView view) { }

    public void setRenderMode(int mode) { }

    public void setRenderRotation(int rotation) { }

    public void setPlayListener(ITXLivePlayListener listener) { }

    public int startPlay(String playUrl, int playType) { return playUrl == null || playUrl.isEmpty() ? -1 : 0; }

    public int stopPlay(boolean clearLastFrame) { return 0; }
}
