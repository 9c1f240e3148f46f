// Stand-in for Tencent LiteAV UGC: the video editor. Editing needs LiteAV's native libraries, so this is a plain
// stand-in for a video renderer that lets the app's code run: the path and cut range are kept; generating copies the
// whole source clip (no cut, no re-encoding) to the output path on a worker thread and reports progress and then
// success (or the copy's error) to its listener on the main thread; cancel stops a copy, which then reports nothing.
// Processing (the preprocessing after recording) reports failure (-1) to its listener.
package com.tencent.ugc;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TXVideoEditer {
    private String videoPath;
    private TXVideoProcessListener processListener;
    private TXVideoGenerateListener generateListener;
    private volatile boolean cancelled;

    public int setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return 0;
    }

    /**
     * Unlike LiteAV, the cut range is dropped here: generateVideo always writes the whole source
     * clip.
     */
    public void setCutFromTime(long startTime, long endTime) { }

    public void setVideoProcessListener(TXVideoProcessListener listener) { processListener = listener; }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) { generateListener = listener; }

    public void processVideo() {
        if (processListener == null) return;
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        result.retCode = -1;
        result.descMsg = "video editing is not available";
        processListener.onProcessComplete(result);
    }

    /**
     * videoCompressed is ignored; the output is a plain byte copy, not re-encoded at that size.
     */
    public void generateVideo(int videoCompressed, final String videoOutputFilePath) {
        final String source = videoPath;
        final TXVideoGenerateListener listener = generateListener;
        final Handler main = new Handler(Looper.getMainLooper());
        cancelled = false;
        new Thread(() -> {
            TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
            try {
                if (source == null) throw new FileNotFoundException("no video path set");
                long total = new File(source).length(), done = 0;
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(videoOutputFilePath)) {
                    byte[] buf = new byte[64 * 1024];
                    for (int n; !cancelled && (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        final float progress = total == 0 ? 1f : done / (float) total;
                        main.post(() -> { if (listener != null && !cancelled) listener.onGenerateProgress(progress); });
                    }
                }
                result.retCode = TXVideoEditConstants.GENERATE_RESULT_OK;
                result.descMsg = "";
            } catch (IOException e) {
                result.retCode = TXVideoEditConstants.GENERATE_RESULT_FAILED;
                result.descMsg = e.getMessage();
            }
            if (cancelled) {
                new File(videoOutputFilePath).delete();
                return;
            }
            main.post(() -> { if (listener != null && !cancelled) listener.onGenerateComplete(result); });
        }).start();
    }

    public void cancel() { cancelled = true; }

    public void release() {
        cancelled = true;
        videoPath = null;
        processListener = null;
        generateListener = null;
    }

    public interface TXVideoProcessListener {
        void onProcessProgress(float progress);

        void onProcessComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }
}
