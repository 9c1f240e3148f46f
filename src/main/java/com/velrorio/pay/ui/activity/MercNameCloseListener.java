/*
 * Click handler that closes the SDK_MercNameActivity it holds by calling finish, whatever view was
 * clicked.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;

public class MercNameCloseListener implements View.OnClickListener {
	public final SDK_MercNameActivity activity;

	public MercNameCloseListener(SDK_MercNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

	

}
