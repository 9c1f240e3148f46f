// Stand-in for Tencent LiteAV: the live pusher. It keeps its pushing state; no camera is opened and nothing is sent,
// so no push events follow. startPusher answers -1 for an empty URL, else 0.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private boolean pushing;

    public TXLivePusher(Context context) { }

    public void setConfig(TXLivePushConfig config) { }

    public void setPushListener(ITXLivePushListener listener) { }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) { }

    public void startCameraPreview(TXCloudVideoView view) { }

    public void stopCameraPreview(boolean clearLastFrame) { }

    public TXAudioEffectManager getAudioEffectManager() { return audioEffectManager; }

    public int startPusher(String url) {
        if (url == null || url.isEmpty()) return -1;
        pushing = true;
        return 0;
    }

    public void stopPusher() { pushing = false; }

    public void pausePusher() { }

    public void resumePusher() { }

    public boolean isPushing() { return pushing; }

    /**
     * Always false here, since no camera is open; setBeautyFilter below always answers true.
     */
    public boolean turnOnFlashLight(boolean enable) { return false; }

    public void switchCamera() { }

    public void setFilter(Bitmap bitmap) { }

    public void setSpecialRatio(float ratio) { }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) { return true; }
}
