/*
 * Wraps the shared TXUGCRecord for segmented recording. init fetches the recorder and registers
 * this object as its listener. startPreview opens the camera with limits from the RecordConfig set
 * earlier, toggleRecord moves between recording and paused, and finishRecord stops. Recorder
 * callbacks go to a single RecordListener, with each pause event reported as a finished part.
 * Background music follows the recording state through BgmManager.
 */
package app.video.ugc;

import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCPartsManager;
import com.tencent.ugc.TXUGCRecord;

/**
 * 短视频分段录制
 */
public class VideoRecordManager implements TXRecordCommon.ITXVideoRecordListener {
    /**
     * States run from idle to recording; recording and paused then alternate, finishRecord sets
     * stopped, and release returns to idle.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;

    public static VideoRecordManager instance;

    public TXUGCRecord recorder;
    public RecordListener recordListener;
    public RecordConfig config;
    public int state = STATE_IDLE;

    public static VideoRecordManager getInstance() {
        if (instance == null) {
            instance = new VideoRecordManager();
        }
        return instance;
    }

    public void init() {
        // Calls that use recorder, other than setVideoConfig and release, need this to run first.
        recorder = TXUGCRecord.getInstance(AppContextHolder.getContext());
        recorder.setVideoRecordListener(this);
        state = STATE_IDLE;
    }

    public TXUGCRecord getRecorder() {
        return recorder;
    }

    public TXUGCPartsManager getPartsManager() {
        return recorder.getPartsManager();
    }

    public int getState() {
        return state;
    }

    public void setRecordListener(RecordListener listener) {
        recordListener = listener;
    }

    public void setConfig(RecordConfig config) {
        this.config = config;
    }

    public void setVideoConfig(RecordSettings settings) {
        if (recorder != null) {
            recorder.setAspectRatio(settings.aspectRatio);
        }
    }

    public void startPreview(TXCloudVideoView view) {
        TXRecordCommon.TXUGCSimpleConfig simpleConfig = new TXRecordCommon.TXUGCSimpleConfig();
        // setConfig must come first, or config is null here.
        simpleConfig.videoQuality = config.resolution;
        simpleConfig.minDuration = config.minDuration;
        simpleConfig.maxDuration = config.maxDuration;
        recorder.startCameraSimplePreview(simpleConfig, view);
    }

    /**
     * 开始/暂停录制：每次暂停得到一段视频
     */
    public void toggleRecord() {
        // From idle, a startRecord that returns 0 moves to recording and starts the clip; a second
        // call pauses both, and a third resumes both. A non-zero start result, or the stopped
        // state, leaves everything unchanged.
        if (state == STATE_RECORDING) {
            recorder.pauseRecord();
            if (BgmManager.getInstance().hasBgm()) {
                recorder.pauseBGM();
            }
            state = STATE_PAUSED;
        } else if (state == STATE_PAUSED) {
            recorder.resumeRecord();
            if (BgmManager.getInstance().hasBgm()) {
                recorder.resumeBGM();
            }
            state = STATE_RECORDING;
        } else if (state == STATE_IDLE && recorder.startRecord() == 0) {
            state = STATE_RECORDING;
            if (BgmManager.getInstance().hasBgm()) {
                BgmManager.getInstance().playBgm();
            }
        }
    }

    public void finishRecord() {
        // Once stopped, toggleRecord does nothing until release resets the state.
        state = STATE_STOPPED;
        recorder.stopRecord();
    }

    public void release() {
        // Teardown order: music, then camera, then the listener, then every recorded part is
        // deleted before the recorder itself is released.
        if (recorder != null) {
            recorder.stopBGM();
            recorder.stopCameraPreview();
            recorder.setVideoRecordListener(null);
            recorder.getPartsManager().deleteAllParts();
            recorder.release();
        }
        // Clears the chosen clip directly and leaves BgmManager.submitted untouched.
        BgmManager.getInstance().currentClip = null;
        state = STATE_IDLE;
    }

    @Override
    public void onRecordEvent(int event, Bundle param) {
        // Only the pause event is forwarded, as onPartRecorded; other events are ignored.
        if (event == TXRecordCommon.EVT_ID_PAUSE && recordListener != null) {
            recordListener.onPartRecorded();
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        if (recordListener != null) {
            recordListener.onRecordProgress(milliSecond);
        }
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        if (recordListener != null) {
            recordListener.onRecordComplete(result);
        }
    }

    public interface RecordListener {
        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordCommon.TXRecordResult result);

        void onPartRecorded();
    }
}
