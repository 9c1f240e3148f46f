/*
 * Lets the user set a new password, proving identity either with the old password or with a
 * verification code delivered later through onNewIntent. onCreate finds the views, attaches click
 * handlers and text watchers, then reads the "phone" and "isPwd" extras. The isPwd flag decides
 * whether the old-password row is shown and whether the request carries an oldPass or code field.
 * submit checks the three inputs locally, builds a JSON body and PUTs it, and the screen finishes
 * on success.
 */
package com.rendadex.zero.business.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import app.util.InputValidator;
import com.blankj.utilcode.util.KeyboardUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 修改/设置密码
 */
public class ChangePwdActivity extends BaseAppCompatActivity {
    private EditText oldPassword;
    private EditText newPassword;
    private EditText confirmPassword;
    private ImageView clearOldPasswordButton;
    private ImageView clearNewPasswordButton;
    private ImageView clearConfirmPasswordButton;
    private TextView forgotPasswordButton;
    private TextView submitButton;
    /**
     * Read from the launching intent and only forwarded to AuthenticationActivity; it stays null
     * if the extra is absent.
     */
    private String phone;
    /**
     * Defaults to false when the "isPwd" extra is missing. Only when true is the old-password row
     * shown and an oldPass or code field added to the request.
     */
    private boolean isPasswordMode;
    private LinearLayout oldPasswordLayout;
    /**
     * Null until onNewIntent stores a "code" extra. Once non-empty, it takes the old password's
     * place both in the empty-field check and in the request body.
     */
    private String verifyCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492932);
        // initView must run first, because initListener and initData both dereference the view
        // fields it fills.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        phone = getIntent().getStringExtra("phone");
        // The old-password row's visibility follows this flag here, and onNewIntent can later hide
        // the row again.
        isPasswordMode = getIntent().getBooleanExtra("isPwd", false);
        if (isPasswordMode) {
            oldPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            oldPasswordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each registered view is handled by the id switch in onClick below.
     */
    public void initListener() {
        setOnClickListener(clearOldPasswordButton);
        setOnClickListener(clearNewPasswordButton);
        setOnClickListener(clearConfirmPasswordButton);
        setOnClickListener(forgotPasswordButton);
        setOnClickListener(submitButton);
        // Each watcher only toggles the matching clear icon, so all three fields start with their
        // icons driven by text changes.
        oldPassword.addTextChangedListener(oldPasswordWatcher);
        newPassword.addTextChangedListener(newPasswordWatcher);
        confirmPassword.addTextChangedListener(confirmPasswordWatcher);
    }

    public void initView() {
        oldPasswordLayout = findViewById(R.id.ll_change_old);
        oldPassword = findViewById(R.id.et_change_old);
        newPassword = findViewById(R.id.et_change_new);
        confirmPassword = findViewById(R.id.et_change_confirm);
        clearOldPasswordButton = findViewById(R.id.iv_change_clear_old);
        clearNewPasswordButton = findViewById(R.id.iv_change_clear_new);
        clearConfirmPasswordButton = findViewById(R.id.iv_change_clear_confirm);
        forgotPasswordButton = findViewById(R.id.tv_forgot_password);
        submitButton = findViewById(R.id.tv_change_submit);
    }

    @Override
    public void setCustomToolbar(CustomBar toolbar, ActionBar actionBar) {
        toolbar.setTitleName("修改密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_change_clear_old:
                oldPassword.setText("");
                break;
            case R.id.iv_change_clear_new:
                newPassword.setText("");
                break;
            case R.id.iv_change_clear_confirm:
                confirmPassword.setText("");
                break;
            case R.id.tv_forgot_password:
                // Passes the phone on so the verification screen can use it. A "code" extra coming
                // back to this instance is read in onNewIntent.
                Intent intent = new Intent(mContext, AuthenticationActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            case R.id.tv_change_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 监听 原密码
     */
    private TextWatcher oldPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon is visible exactly while the field has text. Tapping the icon calls
            // setText(""), which fires this watcher again and hides it.
            if (!TextUtils.isEmpty(oldPassword.getText())) {
                clearOldPasswordButton.setVisibility(View.VISIBLE);
            } else {
                clearOldPasswordButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 监听 新密码
     */
    private TextWatcher newPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The new-password clear icon follows the same rule as the old-password one.
            if (!TextUtils.isEmpty(newPassword.getText())) {
                clearNewPasswordButton.setVisibility(View.VISIBLE);
            } else {
                clearNewPasswordButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 监听 确认密码
     */
    private TextWatcher confirmPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The confirm field's icon works the same way.
            if (!TextUtils.isEmpty(confirmPassword.getText())) {
                clearConfirmPasswordButton.setVisibility(View.VISIBLE);
            } else {
                clearConfirmPasswordButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 提交密码
     */
    private void submit() {
        // The keyboard is hidden first, so the toast from a failed check is not covered by it.
        KeyboardUtils.hideSoftInput(ChangePwdActivity.this);
        // All three values are trimmed before checking and sending, so "  abc123 " is handled as
        // "abc123".
        String oldPwd = oldPassword.getText().toString().trim();
        String newPwd = newPassword.getText().toString().trim();
        String confirmPwd = confirmPassword.getText().toString().trim();
        if (isPasswordMode) {
            // An old password is required only in password mode and only while no code has
            // arrived. For example, with verifyCode "1234" and an empty old field, the check
            // passes.
            if (TextUtils.isEmpty(verifyCode) && TextUtils.isEmpty(oldPwd)) {
                ToastUtils.showShort("请输入原密码");
                return;
            }
        }
        // The actual rule lives in InputValidator.isAlphanumericValid; the toast text describes it
        // as 6-10 digits or letters.
        if (!InputValidator.isAlphanumericValid(newPwd)) {
            ToastUtils.showShort("请输入6-10位的数字或字母");
            return;
        }
        // Both strings are compared after trimming, so "abc123" and "abc123 " count as equal.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showShort("两次输入密码不一致");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // A code takes priority over the old password. Outside password mode, the body holds
            // only newPass and confirmPass.
            if (isPasswordMode) {
                if (TextUtils.isEmpty(verifyCode)) {
                    jsonObject.put("oldPass", oldPwd);
                } else {
                    jsonObject.put("code", verifyCode);
                }
            }
            jsonObject.put("newPass", newPwd);
            jsonObject.put("confirmPass", confirmPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog is hidden again in both the success and error callbacks.
        ProgressDialogHelper.showProgress();
        OkGoUtil.<BaseResponse<String>>put("https://account.example/api/authority/customerAuth/updatePassWord")
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ToastUtils.showShort("密码修改成功");
                        // Finishing on success returns to the previous screen.
                        ChangePwdActivity.this.finish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        // On error the screen stays open with its input intact, so the user can
                        // submit again.
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    @Override
    public void onNewIntent(Intent intent) {
        // This runs only when the existing instance is relaunched, for example through a
        // single-top launch, rather than a new activity being created.
        super.onNewIntent(intent);
        // 通过验证码修改时不再需要原密码
        verifyCode = intent.getStringExtra("code");
        // isPasswordMode is left unchanged. With a non-empty code, submit skips the old-password
        // check and sends code instead of oldPass.
        oldPasswordLayout.setVisibility(View.GONE);
    }
}
