/*
 * Handles the confirm tap on the card-binding screen. When validateForm passes and the agreement
 * box is ticked, it asks BindCardActivity to send the bind SMS; an unticked box only shows a toast
 * asking the user to accept the agreement.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

import com.velrorio.http.util.ToastUtils;
import com.velrorio.pay.R;

public class AgreementConfirmClickListener implements View.OnClickListener {
    public final BindCardActivity activity;

    public AgreementConfirmClickListener(BindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (BindCardActivity.validateForm(activity)) {
            if (BindCardActivity.getAgreeCheckBox(activity).isChecked()) {
                BindCardActivity.sendBindSmsFor(activity);
                // The submit button is greyed and disabled after the send, and nothing in this
                // listener re-enables it, so a second tap cannot fire another SMS request.
                BindCardActivity.getSubmitButton(activity).setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
                BindCardActivity.getSubmitButton(activity).setEnabled(false);
            } else {
                ToastUtils.show(BindCardActivity.getContext(activity), "请先阅读示例服务协议并同意");
            }
        }
    }
}
