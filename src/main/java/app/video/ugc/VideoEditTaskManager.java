/*
 * Runs processVideo on the shared TXVideoEditer from VideoEditorManager and relays progress and
 * completion to one EditProgressListener. It registers itself as the editer's process listener
 * when starting and detaches itself when cancelled.
 */
package app.video.ugc;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

/**
 * 录制完成后的视频预处理
 */
public class VideoEditTaskManager implements TXVideoEditer.TXVideoProcessListener {
    public static VideoEditTaskManager instance;

    public EditProgressListener listener;

    public static VideoEditTaskManager getInstance() {
        if (instance == null) {
            instance = new VideoEditTaskManager();
        }
        return instance;
    }

    public void setListener(EditProgressListener listener) {
        this.listener = listener;
    }

    public void start() {
        // VideoEditorManager.init must have run first; with no editer, the next line throws.
        TXVideoEditer editer = VideoEditorManager.getInstance().getEditer();
        editer.setVideoProcessListener(this);
        editer.processVideo();
    }

    public void cancel() {
        TXVideoEditer editer = VideoEditorManager.getInstance().getEditer();
        if (editer != null) {
            editer.cancel();
            editer.setVideoProcessListener(null);
        }
        // The listener hears onCancel even when no editer existed to cancel.
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onProcessProgress(float progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onProcessComplete(TXVideoEditConstants.TXGenerateResult result) {
        if (listener != null) {
            // Only the result's return code and description are passed on.
            listener.onComplete(result.retCode, result.descMsg);
        }
    }
}
