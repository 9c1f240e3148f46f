/*
 * Click handler that opens SDK_MercNameActivity through ActivityNavigator. It passes the
 * activity's dialog context, an empty string and its extra bundle.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;

import com.velrorio.pay.utils.ui.ActivityNavigator;

public class OpenMercNameListener implements View.OnClickListener {
	public final SDK_StartJarActivity activity;

	public OpenMercNameListener(SDK_StartJarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.startActivity(SDK_StartJarActivity.getDialogContext(activity),
				SDK_MercNameActivity.class, "", SDK_StartJarActivity.getExtraBundle(activity));
	}

}
