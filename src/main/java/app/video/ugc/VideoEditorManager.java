/*
 * Owns the single TXVideoEditer together with the loaded video info and the cut range. init always
 * releases any previous editer through reset before it creates a new one, and reset zeroes every
 * field.
 */
package app.video.ugc;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

/**
 * 短视频编辑：编辑器、视频信息、裁剪区间
 */
public class VideoEditorManager {
    public static VideoEditorManager instance;

    public TXVideoEditer editer;
    public TXVideoEditConstants.TXVideoInfo videoInfo;
    public long cutStartTime;
    public long cutEndTime;

    public static VideoEditorManager getInstance() {
        if (instance == null) {
            instance = new VideoEditorManager();
        }
        return instance;
    }

    public void init() {
        reset();
        editer = new TXVideoEditer();
    }

    public TXVideoEditer getEditer() {
        return editer;
    }

    public TXVideoEditConstants.TXVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(TXVideoEditConstants.TXVideoInfo info) {
        videoInfo = info;
    }

    /**
     * The range is stored even when no editer exists, but it reaches only the editer present now;
     * a later init clears it again.
     */
    public void setCutRange(long startTime, long endTime) {
        cutStartTime = startTime;
        cutEndTime = endTime;
        if (editer != null) {
            editer.setCutFromTime(startTime, endTime);
        }
    }

    public void reset() {
        if (editer != null) {
            editer.release();
        }
        editer = null;
        videoInfo = null;
        cutStartTime = 0;
        cutEndTime = 0;
    }

    /**
     * 清除视频草稿
     */
    public void clearDraft() {
        // Only the chosen music clip is cleared; BgmManager.submitted keeps its value.
        BgmManager.getInstance().currentClip = null;
    }
}
