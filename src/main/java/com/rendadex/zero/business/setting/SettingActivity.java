/*
 * Settings hub: three rows open the account, notification and about screens, and a logout entry
 * appears only when a user id is stored. Logout first shows a bottom-menu confirmation. Choosing
 * position 1 sends a DELETE to the server; on success the stored session is cleared, the IM
 * account is logged out, a logout event is posted on EventBus and the screen closes. onCreate
 * builds the views before the listeners, the dialog and the visibility check, since each of them
 * uses those views.
 */
package com.rendadex.zero.business.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.Response;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.BottomMenuDataBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.view.CustomBar;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import app.dialog.BottomMenuDialog;
import app.dialog.ProgressDialogHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 设置
 */
public class SettingActivity extends BaseAppCompatActivity implements BottomMenuDialog.OnItemSelectListener {

    /**
     * The section and the button are always shown or hidden together.
     */
    private LinearLayout logoutSection;
    private LinearLayout accountLayout;
    private LinearLayout msgNoticeLayout;
    private LinearLayout aboutUsLayout;
    private TextView logoutButton;
    /**
     * The dialog is built once in onCreate and reused for every logout tap.
     */
    private BottomMenuDialog logoutDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493058);
        initView();
        initListener();
        initLogoutDialog();
        // The check needs initView to have run first, because it changes the logout views.
        updateLogoutVisibility();
    }

    @Override
    public void setCustomToolbar(CustomBar toolbar, ActionBar actionBar) {
        toolbar.setTitleName("设置");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_setting_account:
                startActivity(new Intent(mContext, AccountActivity.class));
                break;
            case R.id.ll_setting_msg_notice:
                startActivity(new Intent(mContext, MsgNoticeActivity.class));
                break;
            case R.id.ll_setting_about_us:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.tv_setting_login_out:
                logoutDialog.show();
                break;
            default:
                break;
        }
    }

    private void initListener() {
        setOnClickListener(accountLayout);
        setOnClickListener(msgNoticeLayout);
        setOnClickListener(aboutUsLayout);
        setOnClickListener(logoutButton);
    }

    private void initView() {
        logoutSection = findViewById(R.id.ll_setting_login_out);
        accountLayout = findViewById(R.id.ll_setting_account);
        msgNoticeLayout = findViewById(R.id.ll_setting_msg_notice);
        aboutUsLayout = findViewById(R.id.ll_setting_about_us);
        logoutButton = findViewById(R.id.tv_setting_login_out);
    }

    /**
     * 退出登录弹框
     */
    private void initLogoutDialog() {
        // The first entry is the prompt row and the second the action. Only position 1 triggers
        // logout in onItemSelected.
        List<BottomMenuDataBean> list = new ArrayList<>();
        list.add(new BottomMenuDataBean("是否确认登出", 2131099892, 16));
        list.add(new BottomMenuDataBean("登出", 2131100145, 17));
        // This activity is passed as the selection listener, so choices arrive in onItemSelected.
        logoutDialog = new BottomMenuDialog(mContext, list, this);
    }

    /**
     * 判断登录状态
     */
    private void updateLogoutVisibility() {
        String uid = mSp.getUserId();
        // An empty or null stored user id counts as logged out, which hides the logout entry.
        if (TextUtils.isEmpty(uid)) {
            logoutSection.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
        } else {
            logoutSection.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.<BaseResponse<String>>delete("https://app.example/api/auth/token/logout")
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ToastUtils.showShort("退出登录成功");
                        // Local session data is cleared only after the server confirms. On error
                        // nothing is cleared and the user stays logged in.
                        mSp.clearToken();
                        mSp.clearUserId();
                        mSp.clearUserInfo();
                        mSp.clearLoginState();
                        mSp.remove("isRemind");
                        //退出IM
                        logoutIm();
                        // Subscribers on the default EventBus receive the "com.logout_success"
                        // event before this screen finishes.
                        EventBus.getDefault().post(new MessageEvent("com.logout_success"));
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    @Override
    public void onItemSelected(int position) {
        // Position 0 is the prompt row, so tapping it, or any position other than 1, does nothing.
        switch (position) {
            case 1:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * 执行退出当前IM登录的账号
     */
    private void logoutIm() {
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The IM logout outcome is only logged, and neither branch affects the app's own
                // logout.
                LogUtils.d("=======腾讯IM退出成功=======");
            }

            @Override
            public void onError(String module, int code, String errMsg) {
                LogUtils.d("===腾讯IM退出失败======module===" + module + "===code===="
                        + code + "=====errMsg====" + errMsg);
            }

        });
    }
}
