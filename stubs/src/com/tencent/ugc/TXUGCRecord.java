// Stand-in for Tencent LiteAV UGC: the short video recorder. Recording needs a camera and LiteAV's native libraries,
// so it records nothing: no part is ever added, and stopping answers RECORD_RESULT_FAILED. Settings are kept.
// Setting background music answers the music file's duration in ms, or -1 if it can't be read.
package com.tencent.ugc;

import android.content.Context;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXUGCRecord {
    private static TXUGCRecord instance;
    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TXRecordCommon.ITXVideoRecordListener listener;
    private String bgmPath;
    private boolean recording;

    /**
     * The context is ignored here, while LiteAV's recorder uses it to reach the camera and
     * storage.
     */
    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) instance = new TXUGCRecord();
        return instance;
    }

    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) { return 0; }

    public void stopCameraPreview() { }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) { this.listener = listener; }

    /**
     * This always answers 0 and never calls onRecordProgress, which LiteAV calls repeatedly while
     * it records.
     */
    public int startRecord() {
        recording = true;
        return 0;
    }

    public boolean pauseRecord() { return recording; }

    public boolean resumeRecord() { return recording; }

    public int stopRecord() {
        recording = false;
        // This calls the listener before stopRecord returns; LiteAV reports completion later, once
        // the file is written.
        if (listener != null) {
            TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
            result.retCode = TXRecordCommon.RECORD_RESULT_FAILED;
            result.descMsg = "no video recorded";
            listener.onRecordComplete(result);
        }
        return 0;
    }

    public TXUGCPartsManager getPartsManager() { return partsManager; }

    public TXBeautyManager getBeautyManager() { return beautyManager; }

    public void release() {
        recording = false;
        listener = null;
        bgmPath = null;
    }

    public int setBGM(String path) {
        bgmPath = path;
        TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance(null).getVideoFileInfo(path);
        return info == null ? -1 : (int) info.duration;
    }

    public boolean playBGMFromTime(int startTime, int endTime) { return bgmPath != null; }

    public boolean stopBGM() { return bgmPath != null; }

    public boolean pauseBGM() { return bgmPath != null; }

    public boolean resumeBGM() { return bgmPath != null; }

    public boolean setMicVolume(float volume) { return true; }

    public boolean setBGMVolume(float volume) { return bgmPath != null; }

    public void switchCamera(boolean front) { }

    public boolean toggleTorch(boolean on) { return false; }

    public void setAspectRatio(int ratio) { }

    public void setRecordSpeed(int speed) { }

    public void setVideoResolution(int resolution) { }

    public void setVoiceChangerType(int type) { }

    public void setReverb(int type) { }
}
