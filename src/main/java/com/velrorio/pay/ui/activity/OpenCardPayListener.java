/*
 * Click handler that starts InputCardNoActivity through ActivityNavigator. It uses the start
 * activity's context, an empty string argument and that activity's extras bundle.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;

import com.velrorio.pay.ui.activity.cardPay.InputCardNoActivity;
import com.velrorio.pay.utils.ui.ActivityNavigator;

public class OpenCardPayListener implements View.OnClickListener {
	public final SDK_StartJarActivity activity;

	public OpenCardPayListener(SDK_StartJarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.startActivity(SDK_StartJarActivity.getContext(activity),
				InputCardNoActivity.class, "", SDK_StartJarActivity.getExtras(activity));
	}

}
