// Stand-in for Tencent LiteAV UGC: the video editor. Editing needs LiteAV's native libraries: the path and cut range
// are kept, and processing reports failure (-1) to its listener.
package com.tencent.ugc;

public class TXVideoEditer {
    private String videoPath;
    private TXVideoProcessListener processListener;

    public int setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return 0;
    }

    public void setCutFromTime(long startTime, long endTime) { }

    public void setVideoProcessListener(TXVideoProcessListener listener) { processListener = listener; }

    public void processVideo() {
        if (processListener == null) return;
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        result.retCode = -1;
        result.descMsg = "video editing is not available";
        processListener.onProcessComplete(result);
    }

    public void cancel() { }

    public void release() {
        videoPath = null;
        processListener = null;
    }

    public interface TXVideoProcessListener {
        void onProcessProgress(float progress);

        void onProcessComplete(TXVideoEditConstants.TXGenerateResult result);
    }
}
