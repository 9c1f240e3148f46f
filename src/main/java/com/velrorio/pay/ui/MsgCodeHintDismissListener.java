/*
 * Click handler that closes the message code hint dialog it was built with, whichever view was
 * tapped.
 */
package com.velrorio.pay.ui;

import android.view.View;

public class MsgCodeHintDismissListener implements View.OnClickListener {

    public final MsgCodeHintDialog dialog;

    public MsgCodeHintDismissListener(MsgCodeHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
