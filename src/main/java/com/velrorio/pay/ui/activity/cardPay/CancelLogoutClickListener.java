/*
 * Cancel button of the logout confirmation dialog; it only dismisses the dialog and sends no
 * logout request.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

public class CancelLogoutClickListener implements View.OnClickListener {
	public final InputCardNoActivity activity;

	public CancelLogoutClickListener(InputCardNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputCardNoActivity.getLogoutDialog(activity).dismiss();
	}
}
