/*
 * Click handler that closes the normal hint dialog it was built with, whichever view was tapped.
 */
package com.velrorio.pay.ui;

import android.view.View;

public class NormalHintDismissListener implements View.OnClickListener {

    public final NormalHintDialog dialog;

    public NormalHintDismissListener(NormalHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
