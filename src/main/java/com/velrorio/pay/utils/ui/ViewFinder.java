/*
 * Thin static wrappers that look up a view by id, either in an activity or below a given view.
 */
package com.velrorio.pay.utils.ui;

import android.app.Activity;
import android.view.View;

public class ViewFinder {

    public static View findView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static View findView(View view, int id) {
        return view.findViewById(id);
    }
}
