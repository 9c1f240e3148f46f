/*
 * Click listener that shows the activity's code hint dialog, fetching it through a static accessor
 * on each tap rather than caching it here.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

public class ShowDialogClickListener implements View.OnClickListener {
    public final InputMessageCodeActivity activity;

    public ShowDialogClickListener(InputMessageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMessageCodeActivity.getCodeHintDialog(activity).show();
    }
}
