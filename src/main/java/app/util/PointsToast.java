/*
 * Builds and shows a short toast: message "ok" with points "5" gives "ok +5积分"; empty points show
 * nothing, and an empty message leaves just "+5积分".
 */
package app.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 获得积分的提示
 */
public class PointsToast {

    public static void showPointsToast(String points, String message) {
        if (TextUtils.isEmpty(points)) {
            return;
        }
        ToastUtils.showShort((TextUtils.isEmpty(message) ? "" : message + " ") + "+" + points + "积分");
    }
}
