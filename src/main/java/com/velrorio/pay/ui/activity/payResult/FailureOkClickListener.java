/*
 * Confirm-button handler for the failure screen: it copies the screen's result bundle into the
 * launching intent and finishes with result code 4, just as the back key does.
 */
package com.velrorio.pay.ui.activity.payResult;

import android.content.Intent;
import android.view.View;

public class FailureOkClickListener implements View.OnClickListener {
    public final FailureActivity activity;

    public FailureOkClickListener(FailureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.getIntent();
        intent.putExtras(FailureActivity.getResultBundle(activity));
        activity.setResult(4, intent);
        activity.finish();
    }
}
