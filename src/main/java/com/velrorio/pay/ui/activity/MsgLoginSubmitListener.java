/*
 * Click handler that copies the phone field's text onto the login activity. It then requests an
 * SMS code or shows a prompt.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;

import com.velrorio.http.util.ToastUtils;

public class MsgLoginSubmitListener implements View.OnClickListener {
	public final SDK_MsgLoginActivity activity;

	public MsgLoginSubmitListener(SDK_MsgLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SDK_MsgLoginActivity.setUserName(activity, SDK_MsgLoginActivity.getUserNameEdit(activity).getText().toString());
		// Only the length is checked: exactly 11 characters passes, while 10 or 12 shows the
		// toast. The characters themselves are not validated here.
		if (SDK_MsgLoginActivity.getUserName(activity).length() != 11) {
			ToastUtils.show(
					SDK_MsgLoginActivity.getContext(activity),
					"请输入11位手机号码");
		} else {
			SDK_MsgLoginActivity.requestSmsCode(activity);
		}
	}

}
