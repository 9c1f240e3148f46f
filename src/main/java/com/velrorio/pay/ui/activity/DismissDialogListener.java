/*
 * Click handler that dismisses the dialog returned by the activity's static getPayDialog accessor,
 * ignoring which view fired.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;

public class DismissDialogListener implements View.OnClickListener {
	public final SDK_StartJarActivity activity;

	public DismissDialogListener(SDK_StartJarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SDK_StartJarActivity.getPayDialog(activity).dismiss();

	}

}
