/*
 * Handles the login link on the card-number screen: opens SDK_MsgLoginActivity with
 * InputCardNoActivity's context and its extras Bundle, so the login screen receives the same
 * payment data.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

import com.velrorio.pay.ui.activity.SDK_MsgLoginActivity;
import com.velrorio.pay.utils.ui.ActivityNavigator;

public class LoginLinkClickListener implements View.OnClickListener {
	public final InputCardNoActivity activity;

	public LoginLinkClickListener(InputCardNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.startActivity(InputCardNoActivity.getLoginContext(activity), SDK_MsgLoginActivity.class, "", InputCardNoActivity.getLoginExtras(activity));
	}
}
