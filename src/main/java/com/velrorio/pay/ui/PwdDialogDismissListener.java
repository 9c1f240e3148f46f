package com.velrorio.pay.ui;

import android.view.View;

/**
 * Click handler that closes the payment confirmation dialog it was built with, whichever view was
 * tapped.
 */
public class PwdDialogDismissListener implements View.OnClickListener {

    public final PwdCardDialog dialog;

    public PwdDialogDismissListener(PwdCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
