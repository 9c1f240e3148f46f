/*
 * SMS-code login screen. onClick checks the phone number first for both buttons, then either
 * requests a code or posts the phone and code for a token. A successful code request starts a
 * 60-second countdown on the "get code" text. A successful login saves the returned data,
 * broadcasts "com.login_success" on EventBus and closes the screen, while failures go to
 * ErrorBackUtil. onDestroy cancels any running countdown.
 */
package com.rendadex.zero.business.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.Response;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.LoginMsgBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.view.CustomBar;

import org.greenrobot.eventbus.EventBus;

import app.util.SmsCountDownTimer;

/**
 * 短信验证码登录
 */
public class MessageLoginActivity extends BaseAppCompatActivity {

    public EditText phoneEt;
    public EditText codeEt;
    public TextView getCodeTv;
    public Button loginBtn;
    /**
     * Created only after a code is sent successfully, so it stays null until then.
     */
    public SmsCountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_login);
        phoneEt = findViewById(R.id.message_login_phone);
        codeEt = findViewById(R.id.message_login_code);
        getCodeTv = findViewById(R.id.message_login_get_code);
        loginBtn = findViewById(R.id.message_login_btn);
        setOnClickListener(getCodeTv, loginBtn);
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        customBar.setTitleName("手机号登录");
    }

    @Override
    public void onClick(View view) {
        String phone = phoneEt.getText().toString().trim();
        // A malformed number stops both actions here, so neither the code request nor the login
        // runs with it.
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        switch (view.getId()) {
            case R.id.message_login_get_code:
                sendCode(phone);
                break;
            case R.id.message_login_btn:
                // The code is only checked for emptiness; its length and format are left to the
                // server.
                String code = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入验证码");
                } else {
                    login(phone, code);
                }
                break;
        }
    }

    public void sendCode(String phone) {
        OkGoUtil.<BaseResponse<String>>post("https://api.example/api/auth/sms/code")
                .params("mobile", phone)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ToastUtils.showShort("验证码已发送");
                        // 60 000 ms in total with a 1000 ms tick gives 60 ticks shown on
                        // getCodeTv. A new timer is created for each successful send and kept in
                        // timer for onDestroy.
                        timer = new SmsCountDownTimer(mContext, 60 * 1000, 1000, getCodeTv);
                        timer.start();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    public void login(String phone, String code) {
        // Token request using the sms_code grant; the data field of the reply is what gets stored
        // on success.
        OkGoUtil.<BaseResponse<LoginMsgBean>>post("https://api.example/api/auth/oauth/token")
                .params("grant_type", "sms_code")
                .params("mobile", phone)
                .params("code", code)
                .execute(new JsonCallback<BaseResponse<LoginMsgBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<LoginMsgBean>> response) {
                        // Saved before the event is posted, so any subscriber runs after the save
                        // call has returned.
                        mSp.saveLogin(response.body().data);
                        EventBus.getDefault().post(new MessageEvent("com.login_success"));
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<LoginMsgBean>> response) {
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when no code was ever sent.
        if (timer != null) timer.cancel();
    }
}
