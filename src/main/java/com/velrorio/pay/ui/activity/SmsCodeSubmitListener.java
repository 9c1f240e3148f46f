/*
 * Click handler that reads the code typed in the pay dialog and stores it on the activity. It then
 * calls startBindPay or shows an error toast.
 */
package com.velrorio.pay.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.velrorio.http.util.ToastUtils;

public class SmsCodeSubmitListener implements View.OnClickListener {
	public final SDK_StartJarActivity activity;

	public SmsCodeSubmitListener(SDK_StartJarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SDK_StartJarActivity.setSmsCode(activity, SDK_StartJarActivity.getPayDialog(activity).msgCodeInput.getText().toString());
		// Checks the value just stored. Null or empty text blocks the request, but input of only
		// spaces passes.
		if (TextUtils.isEmpty(SDK_StartJarActivity.getSmsCode(activity))) {
			ToastUtils.show(
					SDK_StartJarActivity.getPayContext(activity),
					"短信验证码不能为空");
			return;
		} else {
			// 发起绑卡协议
			SDK_StartJarActivity.startBindPay(activity);
		}


	}

}
