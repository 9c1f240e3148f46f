/*
 * Shows processing progress in a non-cancelable dialog with a horizontal bar out of 100 and a 停止
 * button. Nothing appears until the first setProgress builds and shows it. close dismisses it and
 * clears the reference, so the next setProgress builds a new dialog and bar.
 */
package app.video.ugc.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ProgressBar;

/**
 * 视频处理进度弹窗：第一次更新进度时显示
 */
public class ProgressDialog {
    public Activity activity;
    public AlertDialog dialog;
    public ProgressBar progressBar;
    public DialogStopListener stopListener;

    public ProgressDialog(Activity activity) {
        this.activity = activity;
    }

    public void setStopListener(DialogStopListener listener) {
        stopListener = listener;
    }

    public void setProgress(int progress) {
        if (dialog == null) {
            progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            dialog = new AlertDialog.Builder(activity)
                    .setTitle("视频处理中")
                    .setView(progressBar)
                    .setCancelable(false)
                    .setNegativeButton("停止", (d, which) -> {
                        // Stop clicks go to whichever listener is set at click time, because the
                        // field is read inside the lambda.
                        if (stopListener != null) {
                            stopListener.onStop();
                        }
                    })
                    .show();
        }
        progressBar.setProgress(progress);
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface DialogStopListener {
        void onStop();
    }
}
