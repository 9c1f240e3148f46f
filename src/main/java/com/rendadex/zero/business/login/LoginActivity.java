/*
 * Shows a login screen with one button that starts a one-tap phone-number login through the
 * JVerification SDK. A click reaches onClick, which calls startVerifyLogin; that checks that the
 * SDK has initialised and that verification is available, then calls startAuthLogin.
 * startAuthLogin first runs setupAuthView to register a custom authorization-page layout with the
 * SDK, and only then launches that page with loginAuth, so the custom layout is in place before
 * the page opens. The login result is only written to the log.
 */
package com.rendadex.zero.business.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.view.CustomBar;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseAppCompatActivity {

  /**
   * Set in initView and null until then, so initListener must run after initView.
   */
  public Button loginBtn;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    // initView must come before initListener, because the listener is attached to the loginBtn
    // field and that field is only assigned in initView.
    initView();
    initListener();
  }

  @Override
  public void setCustomToolbar(CustomBar customBar, ActionBar bar) {
    // Hides the action bar entirely and does not use customBar, because the layout supplies its
    // own screen.
    bar.hide();
  }

  public void startAuthLogin(Context context) {
    //用户自定义设置
    LoginSettings settings = new LoginSettings();
    settings.setAutoFinish(true);
    // Timeout is given in milliseconds: 15 * 1000 = 15000, which is 15 seconds.
    settings.setTimeout(15 * 1000);   //设置超时时间

    settings.setAuthPageEventListener(new AuthPageEventListener() {
      @Override
      public void onEvent(int eventCode, String message) {
      }
    });
    //设置授权 UI
    setupAuthView();
    //启动授权页面
    JVerificationInterface.loginAuth(context, settings, new VerifyListener() {
      @Override
      public void onResult(int code, String content, String operator) {
        // 6000 is treated as success, and any other code as failure; both branches only log at
        // error level, so nothing acts on the outcome yet.
        if (code == 6000) { //授权成功
          Log.e("TAG", "code=" + code + " ,operator=" + operator);
        } else { //授权失败
          Log.e("TAG", "code=" + code + ", message=" + content);
        }
      }
    });
  }

  public void startVerifyLogin(Context context) {
    // If the SDK has not finished initialising, the click does nothing and shows no message.
    if (JVerificationInterface.isInitSuccess()) {
      boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
      if (verifyEnable) {
        startAuthLogin(context);
      } else {
        // When checkVerifyEnable returns false, the user gets a short toast asking them to turn on
        // mobile data instead of the auth page.
        ToastUtils.showShort("请开启数据流量");
      }
    }
  }

  //配置授权登录页面 UI
  public void setupAuthView() {
    //自定义授权界面标题栏
    RelativeLayout titleBar = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.btn_title_bg_login, null);
    // The three custom views are inflated with no parent, then handed to the SDK through
    // addCustomView, which places them on its own page.
    TextView tv_title = (TextView) titleBar.findViewById(R.id.btn_title_login);

    //自定义切换页面 Button View
    RelativeLayout bottomBar1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.btn_ohter_phone_login, null);
    TextView bt_other = (TextView) bottomBar1.findViewById(R.id.btn_other_phone_login);

    //自定义切换页面 Button View
    RelativeLayout bottomBar2 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.btn_wechat_login, null);
    LinearLayout layout_wechat_share = (LinearLayout) bottomBar2.findViewById(R.id.btn_wechat_login);

    //设置授权界面 UI
    JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder()
      .setStatusBarTransparent(true) //状态栏透明
      .setStatusBarHidden(true) //是否隐藏状态栏
      .setAuthBGImgPath("icon_one_login_bg") //背景图片
      .setNavColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.transparent))  //标题栏颜色
      .setNavText("") //标题栏文字
      .setNavTransparent(true)
      .setLogoHidden(true) //隐藏 logo
      .setNumberColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.label_black)) //设置手机号码字体颜色
      .setNumberSize(20) //设置手机号码字体大小
      .setNumFieldOffsetY(180)
      .setSloganHidden(true)
      .setLogBtnText("本机号码一键登录")
      .setLogBtnTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.white)) //设置登录按钮文字颜色
      .setLogBtnTextSize(15) //设置登录按钮文字大小
      .setLogBtnHeight(44)
      .setLogBtnWidth(300)
      .setLogBtnImgPath("btn_login_phone")
      .setLogBtnOffsetY(230)
      .setAppPrivacyOne("用户协议", "https://www.jiguang.cn/about")
      .setAppPrivacyTwo("隐私政策", "https://www.jiguang.cn/about")
      .setPrivacyTopOffsetY(345)
      .setPrivacyText("登录注册代表你已经同意", "和", "以及", "")
			.setAppPrivacyColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.gray_text),
				androidx.core.content.ContextCompat.getColor(mContext, R.color.green_theme))
      .setPrivacyTextCenterGravity(true)
      .setPrivacyTextSize(12)
      .setPrivacyCheckboxHidden(true)
      .setPrivacyState(true)
      //添加自定义的标题为授权页面标题
      .addCustomView(tv_title, false, null)
      .addCustomView(bt_other, false, new JVerifyUIClickCallback() {
        @Override
        public void onClicked(Context context, View view) {
          // Uses the activity's mContext rather than the context passed to the callback to open
          // the SMS-style login screen.
          startActivity(new Intent(LoginActivity.this.mContext, MessageLoginActivity.class));
        }
      })
      .addCustomView(layout_wechat_share, false, new JVerifyUIClickCallback() {
        @Override
        public void onClicked(Context context, View view) {
          // Only shows a toast; no WeChat login is started here.
          ToastUtils.showShort("微信登录");
        }
      })
      .setPrivacyOffsetY(30);

    // Registers the built config with the SDK. startAuthLogin calls this before loginAuth, so the
    // page opens with this layout.
    JVerificationInterface.setCustomUIWithConfig(builder.build());
  }

  public final void initListener() {
    // Passes loginBtn to the base-class helper; onClick below dispatches on its id.
    setOnClickListener(loginBtn);
  }

  public final void initView() {
    loginBtn = (Button) findViewById(R.id.login_btn);
  }

	@Override
	public void onClick(View view) {
    // Only login_btn is handled, and clicks on any other view id are ignored.
    switch (view.getId()) {
      case R.id.login_btn:
        startVerifyLogin(mContext);
        break;
    }
  }
}
