/*
 * Colours the window's status bar from a colour resource, and does nothing when the context is not
 * an activity.
 */
package com.velrorio.pay.support.view.statusbar;

import android.app.Activity;
import android.content.Context;

public class StatusBarUtils {

    public static void setStatusBarColor(Context context, int colorRes) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setStatusBarColor(context.getResources().getColor(colorRes));
        }
    }
}
