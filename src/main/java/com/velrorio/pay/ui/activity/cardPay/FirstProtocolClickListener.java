/*
 * Opens the first protocol in HtmlProtocolActivity by writing the protocol name and page from
 * BindCardActivity into the extras Bundle that is then passed to the navigator.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

import com.velrorio.pay.utils.ui.ActivityNavigator;

public class FirstProtocolClickListener implements View.OnClickListener {
    public final BindCardActivity activity;

    public FirstProtocolClickListener(BindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The protocolName and protocolPage keys are the ones SecondProtocolClickListener also
        // writes, with the bank protocol values in place of these.
        BindCardActivity.getExtras(activity).putString("protocolName", BindCardActivity.getLklProtocolName(activity));
        BindCardActivity.getExtras(activity).putString("protocolPage", BindCardActivity.getLklProtocolPage(activity));
        ActivityNavigator.startActivity(BindCardActivity.getContext(activity), HtmlProtocolActivity.class, "", BindCardActivity.getExtras(activity));
    }
}
