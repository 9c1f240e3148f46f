/*
 * Shows the outcome of a successful card payment and returns a result to the caller. Because the
 * base onCreate calls initViews before initData, the views are ready when initData fills them from
 * the launch extras: amount, bank name, last card digits and order number. The result bundle
 * carries payState "0". The confirm listener and the back key both attach it to the launching
 * intent and finish with result code 4.
 */
package com.velrorio.pay.ui.activity.payResult;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrorio.http.HttpError;
import com.velrorio.pay.R;
import com.velrorio.pay.common.AmountUtils;
import com.velrorio.pay.ui.base.CommonBaseActivity;

import org.json.JSONObject;

public class SuccessActivity extends CommonBaseActivity {
    public String totalAmount;

    public TextView amountView;
    public TextView payTypeView;
    public TextView orderNumView;
    public Button sureButton;
    public Bundle resultBundle;

    @Override
    public void initData() {
        totalAmount = extras.getString("totalAmount");
        String payMoney = AmountUtils.formatAmount(totalAmount, 2);
        amountView.setText(payMoney + "元");

        String bankName = extras.getString("bnkName");
        String bankCard = extras.getString("crdNoLast");
        // If either extra is absent, the label reads null in its place, since concatenation turns
        // a null String into that text.
        payTypeView.setText(bankName + "(" + bankCard + ")");

        orderNumView.setText(extras.getString("mercOrdNo"));

        resultBundle = new Bundle();
        // This differs from FailureActivity's "1", and it is the only value the caller can use to
        // tell the two screens apart, because both return code 4.
        resultBundle.putString("payState", "0");
    }

    @Override
    public void initActionBar() {
        setTitleText("支付结果");
        // Hide the back button
        findView(R.id.action_bar_back).setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListeners() {
        sureButton.setOnClickListener(new SuccessOkClickListener(this));
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.lkl_aty_success);
        amountView = (TextView) findView(R.id.tv_payMoney);
        payTypeView = (TextView) findView(R.id.tv_payType);
        orderNumView = (TextView) findView(R.id.tv_orderNum);
        // On this layout the confirm button has id rb_next, unlike btn_sure on the failure layout.
        sureButton = (Button) findView(R.id.rb_next);
    }

    @Override
    public void onErrorResponse(String tag, HttpError volleyError, String requestUrl) {
    }

    @Override
    public void onResponse(String tag, JSONObject response, String requestUrl) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            intent.putExtras(resultBundle);
            setResult(4, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static Bundle getResultBundle(SuccessActivity activity) {
        return activity.resultBundle;
    }

}
