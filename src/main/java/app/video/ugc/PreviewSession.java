/*
 * Lazily created singleton. start stops background music unless recording is paused, then tells
 * the current listener that preview has stopped. stop clears running and the listener, so a later
 * start notifies nobody until a new listener is set.
 */
package app.video.ugc;

/**
 * 录制前停止背景音乐试听，停止后通知开始录制
 */
public class PreviewSession {
    public static PreviewSession instance;

    public PreviewStateListener stateListener;
    public boolean running;

    public static PreviewSession getInstance() {
        if (instance == null) {
            instance = new PreviewSession();
        }
        return instance;
    }

    public void setStateListener(PreviewStateListener listener) {
        stateListener = listener;
    }

    public void start() {
        running = true;
        if (VideoRecordManager.getInstance().getState() != VideoRecordManager.STATE_PAUSED) {
            BgmManager.getInstance().stopBgm();
        }
        if (stateListener != null) {
            stateListener.onPreviewStopped();
        }
    }

    public void stop() {
        running = false;
        stateListener = null;
    }

    public interface PreviewStateListener {
        void onPreviewStopped();
    }
}
