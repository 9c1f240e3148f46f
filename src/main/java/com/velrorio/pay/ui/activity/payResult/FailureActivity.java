/*
 * Shows the outcome of a failed card payment and hands a result back to the caller. The base
 * onCreate calls initViews before initData, so the text views already exist when initData fills
 * them from the launch extras: amount, bank name, last card digits, order number and error
 * message. initData also builds the result bundle with payState "1". Both the confirm button
 * listener and the back key put that bundle into the launching intent and finish with result code
 * 4.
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

public class FailureActivity extends CommonBaseActivity {
    public String totalAmount;
    public Bundle resultBundle;

    public TextView amountView;
    public TextView payTypeView;
    public TextView orderNumView;
    public TextView failReasonView;
    public Button sureButton;

    @Override
    public void initData() {
        totalAmount = extras.getString("totalAmount");
        String payMoney = AmountUtils.formatAmount(totalAmount, 2);
        amountView.setText(payMoney + "元");

        String bankName = extras.getString("bnkName");
        String bankCard = extras.getString("crdNoLast");
        // A missing bank name or card suffix shows up as the text null, because string
        // concatenation does not skip null values.
        payTypeView.setText(bankName + "(" + bankCard + ")");

        orderNumView.setText(extras.getString("mercOrdNo"));
        failReasonView.setText(extras.getString("errMsg"));

        resultBundle = new Bundle();
        // This value is what separates this screen's result from SuccessActivity, which stores "0"
        // under the same key.
        resultBundle.putString("payState", "1");
    }

    @Override
    public void initActionBar() {
        setTitleText("支付结果");
        // Hide the back button
        findView(R.id.action_bar_back).setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListeners() {
        sureButton.setOnClickListener(new FailureOkClickListener(this));
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.lkl_aty_failure);
        amountView = (TextView) findView(R.id.tv_payMoney);
        payTypeView = (TextView) findView(R.id.tv_payType);
        orderNumView = (TextView) findView(R.id.tv_orderNum);
        failReasonView = (TextView) findView(R.id.tv_failReason);
        sureButton = (Button) findView(R.id.btn_sure);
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
            // Result code 4 is shared with the confirm listener and with SuccessActivity, so the
            // caller can tell the outcomes apart only by payState in the extras.
            setResult(4, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static Bundle getResultBundle(FailureActivity activity) {
        return activity.resultBundle;
    }

}
