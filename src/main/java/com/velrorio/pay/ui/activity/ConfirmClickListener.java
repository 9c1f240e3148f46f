/*
 * Click handler that passes the activity it was built with to SDK_StartJarActivity's static
 * requestSmsCode helper, whichever view was clicked.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
	public final SDK_StartJarActivity activity;

	public ConfirmClickListener(SDK_StartJarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 点击发送验证短信按钮
		SDK_StartJarActivity.requestSmsCode(activity);

	}

}
