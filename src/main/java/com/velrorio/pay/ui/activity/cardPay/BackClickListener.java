/*
 * Handles the back arrow on the card-number screen: it finishes the activity, first setting result
 * code 5 when the screen was opened without a login.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
	public final InputCardNoActivity activity;

	public BackClickListener(InputCardNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (InputCardNoActivity.getIsLogin(activity)) {
			activity.finish();
		} else {
			activity.setResult(5);
			activity.finish();
		}
	}
}
