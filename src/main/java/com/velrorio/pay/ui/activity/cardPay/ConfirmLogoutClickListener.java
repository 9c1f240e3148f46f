/*
 * Confirm button of the logout dialog: it dismisses the dialog first, then has InputCardNoActivity
 * send the UserLogOutFromSdk request.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

public class ConfirmLogoutClickListener implements View.OnClickListener {
	public final InputCardNoActivity activity;

	public ConfirmLogoutClickListener(InputCardNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputCardNoActivity.getLogoutDialog(activity).dismiss();
		InputCardNoActivity.callRequestLogout(activity);
	}
}
