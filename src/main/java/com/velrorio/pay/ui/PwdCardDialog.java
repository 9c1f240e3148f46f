/*
 * Payment confirmation dialog anchored at the bottom of the screen. It shows the merchant name,
 * amount, payment type and bank phone number, takes a message code, and offers get-code and commit
 * controls. All of these are public fields for the caller to fill and wire. The constructors
 * inflate the layout and bind every view, so the fields are ready before show; only the close icon
 * is wired here. onCreate stretches the window to the display width.
 */
package com.velrorio.pay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrorio.pay.R;

public class PwdCardDialog extends Dialog {

    public Activity activity;

    public Button commitButton;
    public TextView hintView;
    public TextView merchantNameView;
    public TextView payMoneyView;
    public TextView payTypeView;
    public TextView bankPhoneView;
    public EditText msgCodeInput;
    public TextView getCodeView;
    public ImageView dismissView;

    public RelativeLayout payTypeLayout, merchantNameLayout;

    public PwdCardDialog(Activity context) {
        super(context);
        this.activity = context;
        this.initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        // Outside taps are ignored, so the close icon or the back key are the ways to leave.
        this.setCanceledOnTouchOutside(false);
        // Inflated without a parent, so the root's own layout parameters are dropped and
        // onCreate's window settings decide the size.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.lkl_dialog_pwd_card, null);
        setContentView(dialogView);

        commitButton = dialogView.findViewById(R.id.btn_commit_pay);
        hintView = dialogView.findViewById(R.id.tv_hint);
        merchantNameView = dialogView.findViewById(R.id.tv_mercCnm);
        payMoneyView = dialogView.findViewById(R.id.tv_payMoney);
        payTypeView = dialogView.findViewById(R.id.tv_payType);
        bankPhoneView = dialogView.findViewById(R.id.tv_bankPhoneNo);
        msgCodeInput = dialogView.findViewById(R.id.et_msgCode);
        getCodeView = dialogView.findViewById(R.id.tv_getCode);
        payTypeLayout = dialogView.findViewById(R.id.rly_payType);
        merchantNameLayout = dialogView.findViewById(R.id.rly_mercCnm);
        dismissView = dialogView.findViewById(R.id.iv_dismiss);
        dismissView.setOnClickListener(new PwdDialogDismissListener(this));

        // The text is parsed as HTML so that its middle phrase, about checking the merchant name
        // and amount, is drawn in a different font color.
        hintView.setText(Html.fromHtml("正在使用支付平台服务，请仔细核对<font color='#009aed'>付款商户名称及付款金额</font>，以确保您的资金安全"));
    }

    public PwdCardDialog(Activity context, int theme) {
        super(context, theme);
        this.activity = context;
        this.initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = mDisplay.getWidth();
        getWindow().setAttributes(lp);
        // Gravity is changed on the attributes object after setAttributes has already been called
        // with it.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
    }

}
