/*
 * Confirm-button handler for the success screen: it copies the screen's result bundle into the
 * launching intent and finishes with result code 4, the same path the back key takes.
 */
package com.velrorio.pay.ui.activity.payResult;

import android.content.Intent;
import android.view.View;

public class SuccessOkClickListener implements View.OnClickListener {
    public final SuccessActivity activity;

    public SuccessOkClickListener(SuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.getIntent();
        intent.putExtras(SuccessActivity.getResultBundle(activity));
        activity.setResult(4, intent);
        activity.finish();
    }
}
