/*
 * Handles a tap on the merchant-name row of the card-number screen: opens SDK_MercNameActivity
 * with the activity's context and its current extras Bundle, which holds mercCnm among the other
 * payment values.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

import com.velrorio.pay.ui.activity.SDK_MercNameActivity;
import com.velrorio.pay.utils.ui.ActivityNavigator;

public class MercNameClickListener implements View.OnClickListener {
	public final InputCardNoActivity activity;

	public MercNameClickListener(InputCardNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.startActivity(InputCardNoActivity.getMercNameContext(activity), SDK_MercNameActivity.class, "", InputCardNoActivity.getMercNameExtras(activity));
	}
}
