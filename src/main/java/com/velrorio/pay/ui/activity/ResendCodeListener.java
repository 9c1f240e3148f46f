/*
 * Click handler that calls the login activity's static checkInput helper, passing only the
 * activity. The clicked view is unused.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;

public class ResendCodeListener implements View.OnClickListener {
	public final SDK_MsgLoginActivity activity;

	public ResendCodeListener(SDK_MsgLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SDK_MsgLoginActivity.checkInput(activity);
	}

}
