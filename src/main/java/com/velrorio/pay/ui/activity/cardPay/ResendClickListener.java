/*
 * Click listener that asks the owning SMS code activity to request a fresh verification code; it
 * keeps no state beyond that activity.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

public class ResendClickListener implements View.OnClickListener {
    public final InputMessageCodeActivity activity;

    public ResendClickListener(InputMessageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMessageCodeActivity.callRequestSmsCode(activity);
    }
}
