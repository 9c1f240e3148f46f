/*
 * Click handler that closes the SDK_MsgLoginActivity it holds by calling finish, whatever view was
 * clicked.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;

public class MsgLoginCloseListener implements View.OnClickListener {
	public final SDK_MsgLoginActivity activity;

	public MsgLoginCloseListener(SDK_MsgLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

	

}
