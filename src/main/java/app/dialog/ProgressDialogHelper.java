/*
 * Shows or hides a progress screen by starting or finishing ProgressDialogActivity; ClueFormDialog
 * wraps its request with these two calls.
 */
package app.dialog;

import com.rendadex.zero.dialog.ProgressDialogActivity;

import com.blankj.utilcode.util.ActivityUtils;

public class ProgressDialogHelper {
    /**
     * 展示进度条弹窗
     */
    public static void showProgress() {
        ActivityUtils.startActivity(ProgressDialogActivity.class);
    }

    /**
     * 结束进度条弹窗
     */
    public static void hideProgress() {
        ActivityUtils.finishActivity(ProgressDialogActivity.class);
    }
}
