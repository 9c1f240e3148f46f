package app.dialog;

import com.rendadex.zero.dialog.ProgressDialogActivity;

import e.f.a.a.a_2;

public class ProgressDialogHelper {
    /**
     * 展示进度条弹窗
     */
    public static void showProgress() {
        a_2.f(ProgressDialogActivity.class);
    }

    /**
     * 结束进度条弹窗
     */
    public static void hideProgress() {
        a_2.a(ProgressDialogActivity.class);
    }
}
