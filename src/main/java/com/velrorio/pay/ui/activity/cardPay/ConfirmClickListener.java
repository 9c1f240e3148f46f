/*
 * Handles the confirm tap on the SMS code screen: it stores the typed code on the activity, shows
 * a toast if the code is empty, and otherwise locks the button and starts the bind-pay request.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.text.TextUtils;
import android.view.View;

import com.velrorio.http.util.ToastUtils;
import com.velrorio.pay.R;

public class ConfirmClickListener implements View.OnClickListener {
    public final InputMessageCodeActivity activity;

    public ConfirmClickListener(InputMessageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMessageCodeActivity.setSmsCode(activity, InputMessageCodeActivity.getMsgCodeEdit(activity).getText().toString());
        if (TextUtils.isEmpty(InputMessageCodeActivity.getSmsCode(activity))) {
            ToastUtils.show(InputMessageCodeActivity.getActivityContext(activity), "验证码不能为空");
        } else {
            // The button is disabled and greyed before the request so that a second tap cannot
            // start another one; this listener never re-enables it.
            InputMessageCodeActivity.getSureButton(activity).setEnabled(false);
            InputMessageCodeActivity.getSureButton(activity).setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
            InputMessageCodeActivity.callRequestBindPay(activity);
        }
    }
}
