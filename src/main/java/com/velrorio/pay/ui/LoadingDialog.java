/*
 * Modal loading indicator whose layout is set on creation and which a touch outside cannot
 * dismiss. show and dismiss check the current state first, so repeated calls to either do nothing.
 */
package com.velrorio.pay.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.velrorio.pay.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lkl_dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

}
