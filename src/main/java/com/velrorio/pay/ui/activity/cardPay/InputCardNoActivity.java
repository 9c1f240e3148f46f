/*
 * Lets a payer enter a bank card number for a merchant payment, checks it with the QryCrdInfo
 * request and, for a supported card of type 0 or 1, opens BindCardActivity with the card details
 * added to the extras. Separate listener classes call the private request methods and reach the
 * views through the static accessors. A logged-in user also gets a logout action that sends
 * UserLogOutFromSdk and closes with result 6. Back exits without login report result 5, and
 * results 2 and 4 from later screens are passed on to the caller.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrorio.http.HttpError;
import com.velrorio.http.init.LKL_ApplicationController;
import com.velrorio.http.util.ToastUtils;
import com.velrorio.pay.R;
import com.velrorio.pay.httpModel.request.ModelLogoff;
import com.velrorio.pay.httpModel.request.ModelQryCrdInfo;
import com.velrorio.pay.common.AmountUtils;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.ui.ActivityNavigator;
import com.velrorio.pay.ui.LogOffDialog;
import com.velrorio.pay.ui.NormalHintDialog;

import org.json.JSONObject;

public class InputCardNoActivity extends CommonBaseActivity {

	public TextView hintView;
	public TextView mercNameView;
	public TextView payMoneyView;
	public RelativeLayout mercNameLayout;
	public EditText cardNoEdit;
	public Button nextButton;
	/**
	 * Created once in initData and reused for every card query; its request carries the card
	 * number and its response is parsed only on success.
	 */
	public ModelQryCrdInfo qryCrdInfoModel;
	/**
	 * Captured when the query is sent, so the crdNo stored in extras on success matches what was
	 * queried even if the field has changed since.
	 */
	public String cardNo;
	/**
	 * Built in initViews; showLogoutDialog attaches fresh button listeners each time it opens.
	 */
	public LogOffDialog logoutDialog;
	public ModelLogoff logoffModel;
	/**
	 * Shown when the card-info response marks the card as not supported.
	 */
	public NormalHintDialog unsupportedCardDialog;
	/**
	 * Raw amount string from the extras; only its formatted form is displayed.
	 */
	public String totalAmount;
	public TextView loginLinkView;
	public LinearLayout loginLayout;
	public TextView rightTitleView;
	/**
	 * Copied from the isLogin extra in initData; it picks the back result code and whether the
	 * logout action is offered.
	 */
	public boolean isLogin;

	// Accessors used by the listener classes of this screen
	public static boolean getIsLogin(InputCardNoActivity activity) {
		return activity.isLogin;
	}

	public static void callShowLogoutDialog(InputCardNoActivity activity) {
		activity.showLogoutDialog();
	}

	public static void callQueryCardInfo(InputCardNoActivity activity) {
		activity.queryCardInfo();
	}

	public static Context getLoginContext(InputCardNoActivity activity) {
		return activity.context;
	}

	public static Bundle getLoginExtras(InputCardNoActivity activity) {
		return activity.extras;
	}

	public static LogOffDialog getLogoutDialog(InputCardNoActivity activity) {
		return activity.logoutDialog;
	}

	public static void callRequestLogout(InputCardNoActivity activity) {
		activity.requestLogout();
	}

	public static Context getMercNameContext(InputCardNoActivity activity) {
		return activity.context;
	}

	public static Bundle getMercNameExtras(InputCardNoActivity activity) {
		return activity.extras;
	}

	public static EditText getCardNoEdit(InputCardNoActivity activity) {
		return activity.cardNoEdit;
	}

	public static Button getNextButton(InputCardNoActivity activity) {
		return activity.nextButton;
	}

	public static Context getShortCardNoToastContext(InputCardNoActivity activity) {
		return activity.context;
	}

	public static Context getLongCardNoToastContext(InputCardNoActivity activity) {
		return activity.context;
	}

	/**
	 * Binds the views and builds the two dialogs; initListeners and initData dereference these
	 * fields, so they rely on this method having run first.
	 */
	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.lkl_activity_input_card_no);
		hintView = (TextView) findView(R.id.tv_hint);
		mercNameView = (TextView) findView(R.id.tv_mercCnm);
		payMoneyView = (TextView) findView(R.id.tv_payMoney);
		mercNameLayout = (RelativeLayout) findView(R.id.rly_mercCnm);
		cardNoEdit = (EditText) findView(R.id.et_cardNo);
		nextButton = (Button) findView(R.id.btn_next);
		loginLinkView = (TextView) findView(R.id.tv_toLogin);
		loginLayout = (LinearLayout) findView(R.id.lly_login);
		rightTitleView = (TextView) findView(R.id.title_right);
		logoutDialog = new LogOffDialog(this, R.style.toast_dialog);
		unsupportedCardDialog = new NormalHintDialog(this, R.style.toast_dialog);
		unsupportedCardDialog.contentView.setText("暂不支持该银行卡支付，请使用其他卡");
		// Html.fromHtml renders the font tag, so the phrase about checking the merchant name and
		// amount shows in blue within the hint.
		hintView.setText(Html.fromHtml("正在使用支付平台服务，请仔细核对<font color='#009aed'>付款商户名称及付款金额</font>，以确保您的资金安全"));
	}

	@Override
	public void initActionBar() {
		setTitleText("示例支付");
	}

	@Override
	public void initListeners() {
		// Next starts disabled; CardNoTextWatcher enables it once the card field has any text.
		nextButton.setEnabled(false);
		mercNameLayout.setOnClickListener(new MercNameClickListener(this));
		cardNoEdit.addTextChangedListener(new CardNoTextWatcher(this));
		nextButton.setOnClickListener(new CardNoNextClickListener(this));
		loginLinkView.setOnClickListener(new LoginLinkClickListener(this));
	}

	@Override
	public void initData() {
		// Expects the launching extras to carry mercCnm, totalAmount and isLogin; a missing
		// isLogin reads as false, so the user is treated as not logged in.
		mercNameView.setText(extras.getString("mercCnm"));
		totalAmount = extras.getString("totalAmount");
		payMoneyView.setText(AmountUtils.formatAmount(totalAmount, 2));
		isLogin = extras.getBoolean("isLogin");
		// The back arrow is wired here and follows the same rule as the hardware back key in
		// onKeyDown.
		findView(R.id.action_bar_back).setOnClickListener(new BackClickListener(this));
		// Only a logged-in user gets the right-title logout action and has the login row hidden;
		// otherwise the layout stays as inflated.
		if (isLogin) {
			loginLayout.setVisibility(View.GONE);
			rightTitleView.setText("注销");
			rightTitleView.setVisibility(View.VISIBLE);
			rightTitleView.setOnClickListener(new LogoutClickListener(this));
		}
		qryCrdInfoModel = new ModelQryCrdInfo();
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 2 and 4 from a later screen are forwarded with their data and this screen
		// closes too, so they travel back toward the caller; any other code leaves this screen
		// open.
		if (resultCode == 2) {
			setResult(resultCode, data);
			finish();
		} else {
			if (resultCode == 4) {
				setResult(resultCode, data);
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Same rule as BackClickListener: logged-in users just finish, others return
				// result code 5; returning true consumes the key so the default back handling does
				// not also run.
				if (isLogin) {
					finish();
				} else {
					setResult(5);
					finish();
				}
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Disables Next while the request is in flight; onResponse and onErrorResponse re-enable it
	 * once the request completes.
	 */
	private void queryCardInfo() {
		loadingDialog.show();
		nextButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_little);
		nextButton.setEnabled(false);
		cardNo = cardNoEdit.getText().toString();
		qryCrdInfoModel.request.crdNo = cardNo;
		// The action name QryCrdInfo is the key onResponse switches on to handle the reply.
		requestData("QryCrdInfo", qryCrdInfoModel.request.toMap());
		loadingDialog.show();
	}

	/**
	 * Builds a fresh logoff model on each call from the merchantId and mercUserNo extras; the
	 * reply arrives in onResponse under UserLogOutFromSdk.
	 */
	private void requestLogout() {
		logoffModel = new ModelLogoff();
		logoffModel.request.merchantId = extras.getString("merchantId");
		logoffModel.request.mercUserNo = extras.getString("mercUserNo");
		requestData("UserLogOutFromSdk", logoffModel.request.toMap());
		loadingDialog.show();
	}

	private void showLogoutDialog() {
		// setOnClickListener replaces any earlier listener, so reopening the dialog does not stack
		// duplicate handlers.
		logoutDialog.cancelView.setOnClickListener(new CancelLogoutClickListener(this));
		logoutDialog.sureView.setOnClickListener(new ConfirmLogoutClickListener(this));
		logoutDialog.show();
	}

	@Override
	public void onResponse(String action, JSONObject response, String tag) {
		// Dispatches on the action name given to requestData; success is judged from the return
		// code on LKL_ApplicationController.responseCommon, not from the response JSON, and only
		// MHC00000 takes the success path.
		switch (action) {
			case "QryCrdInfo":
				loadingDialog.dismiss();
				if ("MHC00000".equals(LKL_ApplicationController.responseCommon.getReturnCode())) {
					qryCrdInfoModel.response.parseResponseParams(response);
					// An isSupport value of "0" shows the unsupported-card dialog; any other
					// value, null included, goes on to the card-type check.
					if (TextUtils.equals("0", qryCrdInfoModel.response.responseCardInfo.getIsSupport())) {
						unsupportedCardDialog.show();
					} else {
						// The card details go into extras so BindCardActivity receives them
						// together with the payment data already there.
						extras.putString("crdNo", cardNo);
						extras.putString("bnkNo", qryCrdInfoModel.response.responseCardInfo.getBnkNo());
						extras.putString("bnkName", qryCrdInfoModel.response.responseCardInfo.getBnkName());
						extras.putString("crdTyp", qryCrdInfoModel.response.responseCardInfo.getCrdTyp());
						extras.putString("crdNoLast", qryCrdInfoModel.response.responseCardInfo.getCrdNoLast());
						String crdTyp = qryCrdInfoModel.response.responseCardInfo.getCrdTyp();
						// Only card types "0" and "1" open the binding screen, and
						// InputMessageCodeActivity later sends cvn2 and expiry date from extras
						// for type "1"; any other type just gets a toast.
						if (TextUtils.equals("0", crdTyp) || TextUtils.equals("1", crdTyp)) {
							ActivityNavigator.startActivity(context, BindCardActivity.class, "", extras);
						} else {
							ToastUtils.show(context, "暂不支持该类型的银行卡");
						}
					}
				} else {
					ToastUtils.show(context, LKL_ApplicationController.responseCommon.getMessage());
				}
				// Next is re-enabled on every QryCrdInfo outcome, success or failure, undoing the
				// disable in queryCardInfo.
				nextButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
				nextButton.setEnabled(true);
				break;
			case "UserLogOutFromSdk":
				loadingDialog.dismiss();
				if ("MHC00000".equals(LKL_ApplicationController.responseCommon.getReturnCode())) {
					// A successful logout closes the screen with result code 6; on failure the
					// server message is toasted and the screen stays open.
					setResult(6);
					finish();
				} else {
					ToastUtils.show(context, LKL_ApplicationController.responseCommon.getMessage());
				}
				break;
		}
	}

	/**
	 * A network failure for either action hides the loading dialog and re-enables Next, with no
	 * message shown to the user.
	 */
	@Override
	public void onErrorResponse(String action, HttpError error, String tag) {
		loadingDialog.dismiss();
		nextButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
		nextButton.setEnabled(true);
	}
}
