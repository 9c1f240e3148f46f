/*
 * Title-bar back handler: it cancels the activity's pending requests, which are tagged with the
 * activity's simple class name, and then finishes the page.
 */
package com.velrorio.pay.ui.base;

import android.view.View;

import com.velrorio.http.init.LKL_ApplicationController;

public class BackClickListener implements View.OnClickListener {
    public final CommonBaseActivity activity;

    public BackClickListener(CommonBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LKL_ApplicationController.cancelPendingRequests(activity.tag);
        activity.finish();
    }
}
