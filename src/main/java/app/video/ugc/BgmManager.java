/*
 * Keeps the single background music clip chosen for recording in a lazily created singleton. It
 * drives the recorder's BGM calls through VideoRecordManager and does nothing while no recorder
 * exists. submitted marks that a clip was confirmed, and choosing a new clip resets it.
 */
package app.video.ugc;

import com.tencent.ugc.TXUGCRecord;

/**
 * 录制时的背景音乐
 */
public class BgmManager {
    public static BgmManager instance;

    public MusicClip currentClip;
    public boolean submitted;

    public static BgmManager getInstance() {
        if (instance == null) {
            instance = new BgmManager();
        }
        return instance;
    }

    public MusicClip getCurrentClip() {
        return currentClip;
    }

    public void setMusicClip(MusicClip clip) {
        currentClip = clip;
        submitted = false;
    }

    public boolean hasBgm() {
        return currentClip != null;
    }

    public void playBgm() {
        TXUGCRecord recorder = VideoRecordManager.getInstance().getRecorder();
        if (currentClip != null && recorder != null) {
            // The clip times are narrowed from long to int for the recorder call.
            recorder.playBGMFromTime((int) currentClip.startTime, (int) currentClip.endTime);
        }
    }

    public void stopBgm() {
        TXUGCRecord recorder = VideoRecordManager.getInstance().getRecorder();
        if (recorder != null) {
            recorder.stopBGM();
        }
    }

    public void submitBgm() {
        stopBgm();
        submitted = currentClip != null;
    }

    public void clearBgm() {
        stopBgm();
        TXUGCRecord recorder = VideoRecordManager.getInstance().getRecorder();
        if (recorder != null) {
            // Clears the recorder's BGM before dropping the clip, so hasBgm turns false and
            // toggleRecord stops pausing or resuming music.
            recorder.setBGM(null);
        }
        currentClip = null;
        submitted = false;
    }
}
