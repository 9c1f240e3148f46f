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
        BindCardActivity.peekBundleE(activity).putString("protocolName", BindCardActivity.getBankProtocolName2(activity));
        BindCardActivity.peekBundleG(activity).putString("protocolPage", BindCardActivity.getBankProtocolPage(activity));
        ActivityNavigator.start(BindCardActivity.getContextH(activity), HtmlProtocolActivity.class, "", BindCardActivity.peekBundleI(activity));
    }
}
