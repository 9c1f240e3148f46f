/*
 * Opens the bank protocol in HtmlProtocolActivity: the bank protocol name and page from
 * BindCardActivity are written into its extras, which the navigator then passes along.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

import com.velrorio.pay.utils.ui.ActivityNavigator;

public class SecondProtocolClickListener implements View.OnClickListener {
    public final BindCardActivity activity;

    public SecondProtocolClickListener(BindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Writes the same protocolName and protocolPage keys as FirstProtocolClickListener, with
        // the bank values in place of that listener's protocol.
        BindCardActivity.getExtras(activity).putString("protocolName", BindCardActivity.getBankProtocolName(activity));
        BindCardActivity.getExtras(activity).putString("protocolPage", BindCardActivity.getBankProtocolPage(activity));
        ActivityNavigator.startActivity(BindCardActivity.getContext(activity), HtmlProtocolActivity.class, "", BindCardActivity.getExtras(activity));
    }
}
