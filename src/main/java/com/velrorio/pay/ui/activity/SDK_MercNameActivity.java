/*
 * Screen that shows the merchant name passed in the mercCnm extra under a fixed title. The back
 * button closes it through MercNameCloseListener, and since it issues no requests, the HTTP and
 * message callbacks do nothing.
 */
package com.velrorio.pay.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.velrorio.http.HttpError;
import com.velrorio.pay.R;
import com.velrorio.pay.ui.base.CommonBaseActivity;

import org.json.JSONObject;

public class SDK_MercNameActivity extends CommonBaseActivity {
    public TextView merchantNameView;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.lkl_activity_merc_name);
        merchantNameView = (TextView) findView(R.id.tv_mercName);

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // This writes into merchantNameView, so it relies on initViews having run first.
        String merchantName = extras.getString("mercCnm");
        merchantNameView.setText(merchantName);
    }

    @Override
    public void initActionBar() {
        setTitleText("商户名称");
        findView(R.id.action_bar_back).setOnClickListener(new MercNameCloseListener(this));
    }

    @Override
    public void onErrorResponse(String requestId, HttpError error, String strErrorMsg) {

    }

    @Override
    public void onResponse(String requestId, JSONObject resultJson, String message) {

    }

    @Override
    public void handleMessage(Message msg) {

    }
}
