/*
 * Handles the Next button for card-number entry: numbers outside 14 to 19 characters get a toast,
 * and any other length starts the card-info query on the activity.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

import com.velrorio.http.util.ToastUtils;

public class CardNoNextClickListener implements View.OnClickListener {
	public final InputCardNoActivity activity;

	public CardNoNextClickListener(InputCardNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Length counts every character in the field, so 13 characters stop here, 20 stop at the
		// next check, and 14 through 19 reach the query.
		if (InputCardNoActivity.getCardNoEdit(activity).getText().length() < 14) {
			ToastUtils.show(InputCardNoActivity.getShortCardNoToastContext(activity), "卡号不能小于14位");
			return;
		}
		if (InputCardNoActivity.getCardNoEdit(activity).getText().length() > 19) {
			ToastUtils.show(InputCardNoActivity.getLongCardNoToastContext(activity), "卡号不能大于19位");
			return;
		}
		InputCardNoActivity.callQueryCardInfo(activity);
	}
}
