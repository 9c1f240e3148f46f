/*
 * Click handler that calls the start activity's static refreshBindCards helper on every click,
 * ignoring the clicked view.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {
	public final SDK_StartJarActivity activity;

	public RefreshClickListener(SDK_StartJarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SDK_StartJarActivity.refreshBindCards(activity);
	}
	
	
	
}
