/*
 * Verifies the user's identity by SMS. The phone number comes from the intent. sendCode posts it
 * to request a code and, on success, starts a 60-second countdown on the get-code button. Next
 * passes the typed code to ChangePwdActivity and closes this screen.
 */
package com.rendadex.zero.business.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.Response;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.view.CustomBar;

import app.dialog.ProgressDialogHelper;
import app.util.SmsCountDownTimer;

/**
 * @Description: 忘记密码：短信验证身份，验证码交回修改密码页
 */
public class AuthenticationActivity extends BaseAppCompatActivity {
    private String phone;
    private EditText codeEdit;
    private TextView getCodeButton;
    /**
     * Created on each successful send and cancelled in onDestroy. It stays null until a code has
     * been sent.
     */
    private SmsCountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        phone = getIntent().getStringExtra("phone");
        ((TextView) findViewById(R.id.tv_auth_phone)).setText(phone);
        codeEdit = findViewById(R.id.et_auth_code);
        getCodeButton = findViewById(R.id.tv_auth_get_code);
        setOnClickListener(getCodeButton, findViewById(R.id.tv_auth_next));
    }

    @Override
    public void setCustomToolbar(CustomBar toolbar, ActionBar actionBar) {
        toolbar.setTitleName("身份验证");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_auth_get_code) {
            sendCode();
        } else if (v.getId() == R.id.tv_auth_next) {
            // The code is trimmed, and a blank code is refused with a toast.
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            Intent intent = new Intent(mContext, ChangePwdActivity.class);
            intent.putExtra("code", code);
            // If a ChangePwdActivity is already in the task, the activities above it are cleared
            // and that instance receives the code through onNewIntent instead of a new one being
            // created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    private void sendCode() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.<BaseResponse<String>>post("https://api.example/api/auth/sms/code")
                .params("mobile", phone)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ToastUtils.showShort("验证码已发送");
                        // The countdown lasts 60000 ms and ticks every 1000 ms, driving the
                        // get-code button.
                        timer = new SmsCountDownTimer(mContext, 60 * 1000, 1000, getCodeButton);
                        timer.start();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was ever sent.
        if (timer != null) {
            timer.cancel();
        }
    }
}
