/*
 * Right-title logout action, attached only for logged-in users; it opens the logout confirmation
 * dialog with fresh button listeners.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

public class LogoutClickListener implements View.OnClickListener {
	public final InputCardNoActivity activity;

	public LogoutClickListener(InputCardNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputCardNoActivity.callShowLogoutDialog(activity);
	}
}
