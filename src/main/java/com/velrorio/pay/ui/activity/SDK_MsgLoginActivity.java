/*
 * SMS-code login screen. The user types a phone number and a code; sendSmsCode issues a
 * SendSmsCode request, and validateInput checks both fields before bindUserLogin issues
 * BindUserLogin. onResponse dispatches on those request ids and reads success from the shared
 * responseCommon return code. A successful login copies the returned user fields into extras and
 * hands them back with result code 2. Static helpers let separate listener classes reach this
 * activity's private members.
 */
package com.velrorio.pay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrorio.http.HttpError;
import com.velrorio.http.init.LKL_ApplicationController;
import com.velrorio.http.util.ToastUtils;
import com.velrorio.pay.R;
import com.velrorio.pay.httpModel.request.ModelDoLogin;
import com.velrorio.pay.httpModel.request.ModelSendCode;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.ui.SmsCountDownTimer;

import org.json.JSONObject;

public class SDK_MsgLoginActivity extends CommonBaseActivity {
    public EditText userNameEdit;
    public String userName;
    public EditText msgCodeEdit;
    public String msgCode;
    public TextView getCodeView;
    public Button loginButton;
    public ModelDoLogin loginRequest;
    public ModelSendCode sendCodeRequest;
    public SmsCountDownTimer countDownTimer;
    /**
     * Copied from extras in initData; it is only compared with "1", in onKeyDown.
     */
    public String isExist;

    /**
     * Static bridges such as this one are how the listener classes in this package call private
     * members.
     */
    public static void checkInput(SDK_MsgLoginActivity activity) {
        activity.validateInput();
    }

    public static String getUserName(SDK_MsgLoginActivity activity) {
        return activity.userName;
    }

    public static EditText getUserNameEdit(SDK_MsgLoginActivity activity) {
        return activity.userNameEdit;
    }

    public static Context getContext(SDK_MsgLoginActivity activity) {
        return activity.context;
    }

    public static void requestSmsCode(SDK_MsgLoginActivity activity) {
        activity.sendSmsCode();
    }

    /**
     * Stores the name in the field that sendSmsCode reads and returns the same value.
     */
    public static String setUserName(SDK_MsgLoginActivity activity, String name) {
        activity.userName = name;
        return name;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.lkl_activity_msg_login);

        userNameEdit = (EditText) findView(R.id.et_userName);
        msgCodeEdit = (EditText) findView(R.id.et_msgCode);
        loginButton = (Button) findView(R.id.btn_login);
        getCodeView = (TextView) findView(R.id.tv_getCode);
    }

    @Override
    public void initData() {
        isExist = extras.getString("isExist");
        // 60000 ms total with a 1000 ms step, i.e. sixty one-second ticks on the get-code view;
        // the timer is started only after a successful SendSmsCode reply.
        countDownTimer = new SmsCountDownTimer(60000L, 1000L, getCodeView,
                getResources().getColorStateList(R.color.lkl_gray), getResources().getColorStateList(R.color.basic_color),
                "s后重发", "发送验证码");
    }

    @Override
    public void initListeners() {
        loginButton.setOnClickListener(new ResendCodeListener(this));
        getCodeView.setOnClickListener(new MsgLoginSubmitListener(this));
    }

    /**
     * Reads both inputs into fields. It rejects a phone text whose length is not exactly 11
     * characters; digits are not checked, so "1380013800", with 10 characters, fails. It also
     * rejects an empty code. Only when both checks pass does bindUserLogin run.
     */
    private void validateInput() {
        userName = userNameEdit.getText().toString();
        msgCode = msgCodeEdit.getText().toString();
        if (userName.length() != 11) {
            ToastUtils.show(context,"请输入11位手机号码");
            return;
        }
        if (TextUtils.isEmpty(msgCode)) {
            ToastUtils.show(context,"请输入正确的验证码");
            return;
        }
        bindUserLogin();
    }

    //调用绑定登录接口
    private void bindUserLogin() {
        // The button stays disabled and gray until onResponse or onErrorResponse re-enables it,
        // which blocks repeat submissions while the request is in flight.
        loginButton.setEnabled(false);
        loginButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
        loginRequest = new ModelDoLogin();
        loginRequest.request.userId = userName;
        loginRequest.request.smsCode = msgCode;
        loginRequest.request.logTyp = "0";
        // Bundle.getString yields null when the caller's extras lack these keys, and that null
        // goes into the request.
        loginRequest.request.merchantId = extras.getString("merchantId");
        loginRequest.request.mercUserNo = extras.getString("mercUserNo");
        // The request id string must match the case label in onResponse, or the reply is ignored.
        requestData("BindUserLogin", loginRequest.request.toMap());
        loadingDialog.show();
    }

    private void sendSmsCode() {
        sendCodeRequest = new ModelSendCode();
        // Uses the userName field rather than the edit box, so a caller must set it first, via
        // setUserName or validateInput.
        sendCodeRequest.request.mobilelNo = userName;
        sendCodeRequest.request.codeType = "1";
        sendCodeRequest.request.merchantId = extras.getString("merchantId");
        sendCodeRequest.request.mercUserNo = extras.getString("mercUserNo");
        sendCodeRequest.request.agrNo = "";
        requestData("SendSmsCode", sendCodeRequest.request.toMap());
        loadingDialog.show();
    }

    @Override
    public void onResponse(String requestId, JSONObject resultJson, String strErrorMsg) {
        // An id with no case here falls through without dismissing the loading dialog.
        switch (requestId) {
            case "SendSmsCode":
                loadingDialog.dismiss();
                // Success is judged from the shared responseCommon return code "MHC00000", not
                // from resultJson.
                if (TextUtils.equals("MHC00000", LKL_ApplicationController.responseCommon.getReturnCode())) {
                    countDownTimer.start();
                    ToastUtils.show(context,R.string.SEND_CODE_SUCCESS);
                } else {
                    ToastUtils.show(context,LKL_ApplicationController.responseCommon.getMessage());
                }
                break;
            case "BindUserLogin":
                loadingDialog.dismiss();
                if (TextUtils.equals("MHC00000", LKL_ApplicationController.responseCommon.getReturnCode())) {
                    // Parses the reply, copies six user fields plus isLogin=true into extras, and
                    // returns them with result code 2. SDK_StartJarActivity's onActivityResult
                    // handles that code by adopting these extras and building its card list.
                    loginRequest.response.parseResponseParams(resultJson);
                    extras.putString("mobileNo", loginRequest.response.ResponseLogin.getMobileNo());
                    extras.putString("userName", loginRequest.response.ResponseLogin.getUserName());
                    extras.putString("authenFlg", loginRequest.response.ResponseLogin.getAuthenFlg());
                    extras.putString("accLevel", loginRequest.response.ResponseLogin.getAccLevel());
                    extras.putString("idNo", loginRequest.response.ResponseLogin.getIdNo());
                    extras.putString("userNo", loginRequest.response.ResponseLogin.getUserNo());
                    extras.putBoolean("isLogin", true);

                    Intent intent = getIntent();
                    intent.putExtras(extras);
                    setResult(2, intent);
                    finish();
                } else {
                    ToastUtils.show(context,LKL_ApplicationController.responseCommon.getMessage());
                }
                loginButton.setEnabled(true);
                loginButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
                break;
        }
    }

    @Override
    public void onErrorResponse(String requestId, HttpError error, String strErrorMsg) {
        // Network errors restore both buttons and close the loading dialog, whichever request
        // failed.
        loadingDialog.dismiss();
        getCodeView.setEnabled(true);
        loginButton.setEnabled(true);
        loginButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initActionBar() {
        setTitleText("登录");
        findView(R.id.action_bar_back).setOnClickListener(new MsgLoginCloseListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here. Result 3 is set only when isExist is "1", and
        // SDK_StartJarActivity turns it into payState "2"; otherwise no result is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.equals("1", isExist)){
                setResult(3);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
