/*
 * Collects the SMS code for binding a card and paying. The countdown starts as the screen opens,
 * the resend link sends BindQuickCrdSendSms built from card and holder details in the extras, and
 * confirming sends BindQuickCrdPayBySdk with the entered code. A successful payment opens
 * SuccessActivity; three listed error codes show a dialog on this screen, and other failures open
 * FailureActivity with the message. Listener classes drive the private request methods and the
 * smsCode field through the static accessors.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrorio.http.HttpError;
import com.velrorio.http.init.LKL_ApplicationController;
import com.velrorio.http.util.StringUtils;
import com.velrorio.http.util.ToastUtils;
import com.velrorio.pay.R;
import com.velrorio.pay.httpModel.request.ModelBindCrdPay;
import com.velrorio.pay.httpModel.request.ModelBindCrdSendSms;
import com.velrorio.pay.ui.activity.payResult.FailureActivity;
import com.velrorio.pay.ui.activity.payResult.SuccessActivity;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.ui.ActivityNavigator;
import com.velrorio.pay.utils.ui.SmsCountDownTimer;
import com.velrorio.pay.ui.MsgCodeHintDialog;
import com.velrorio.pay.ui.NormalHintDialog;

import org.json.JSONObject;

public class InputMessageCodeActivity extends CommonBaseActivity {
	/**
	 * Replaced by a new model on every resend, so no field from an earlier request carries over.
	 */
	public ModelBindCrdSendSms sendSmsModel;
	/**
	 * Likewise rebuilt on each pay request.
	 */
	public ModelBindCrdPay bindPayModel;

	public TextView getCodeView;
	public Button sureButton;
	public EditText msgCodeEdit;
	public TextView bankPhoneView;
	public String bankPhone;
	/**
	 * From the crdTyp extra; "1" makes the SMS request carry cvn2 and expiry date from the extras.
	 */
	public String cardType;
	/**
	 * Stored through setSmsCode before requestBindPay reads it; requestBindPay sends whatever
	 * value is held at that moment.
	 */
	public String smsCode;
	public TextView unReceiveCodeView;
	public MsgCodeHintDialog codeHintDialog;
	public NormalHintDialog errorDialog;
	public SmsCountDownTimer sendCodeTimer;

	// Accessors used by the listener classes of this screen
	public static void callRequestSmsCode(InputMessageCodeActivity activity) {
		activity.requestSmsCode();
	}

	public static String getSmsCode(InputMessageCodeActivity activity) {
		return activity.smsCode;
	}

	public static EditText getMsgCodeEdit(InputMessageCodeActivity activity) {
		return activity.msgCodeEdit;
	}

	public static Context getActivityContext(InputMessageCodeActivity activity) {
		return activity.context;
	}

	public static Button getSureButton(InputMessageCodeActivity activity) {
		return activity.sureButton;
	}

	public static void callRequestBindPay(InputMessageCodeActivity activity) {
		activity.requestBindPay();
	}

	public static MsgCodeHintDialog getCodeHintDialog(InputMessageCodeActivity activity) {
		return activity.codeHintDialog;
	}

	/**
	 * Returns the value it stored so a caller can assign and use it in one expression.
	 */
	public static String setSmsCode(InputMessageCodeActivity activity, String smsCode) {
		activity.smsCode = smsCode;
		return smsCode;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.lkl_activity_input_message_code);
		getCodeView = (TextView) findView(R.id.tv_getCode);
		sureButton = (Button) findView(R.id.btn_sure);
		msgCodeEdit = (EditText) findView(R.id.et_msgCode);
		bankPhoneView = (TextView) findView(R.id.tv_bankPhoneNo);
		unReceiveCodeView = (TextView) findView(R.id.tv_unReceiveCode);
	}

	@Override
	public void initActionBar() {
		setTitleText("短信验证码");
		bindBackButton();
	}

	@Override
	public void initListeners() {
		getCodeView.setOnClickListener(new ResendClickListener(this));
		sureButton.setOnClickListener(new ConfirmClickListener(this));
		unReceiveCodeView.setOnClickListener(new ShowDialogClickListener(this));
	}

	@Override
	public void initData() {
		// The dialogs, timer and models are built here rather than in initViews, so they exist
		// only once initData has run.
		codeHintDialog = new MsgCodeHintDialog(this, R.style.toast_dialog);
		errorDialog = new NormalHintDialog(this, R.style.toast_dialog);
		// The timer gets 60000 ms in total with a 1000 ms interval, two color lists and two labels
		// for the get-code view.
		sendCodeTimer = new SmsCountDownTimer(60000L, 1000L, getCodeView, getResources().getColorStateList(R.color.lkl_gray), getResources().getColorStateList(R.color.basic_color), "s后重发", "发送验证码");
		sendSmsModel = new ModelBindCrdSendSms();
		bindPayModel = new ModelBindCrdPay();
		bankPhone = extras.getString("bnkPhone");
		// bankPhoneView shows the result of StringUtils.getHidePhoneNum, while bankPhone keeps the
		// value as stored in extras.
		String showPhone = StringUtils.getHidePhoneNum(bankPhone);
		bankPhoneView.setText(showPhone);
		cardType = extras.getString("crdTyp");
		// The countdown starts on entry without any send from this screen; BindQuickCrdSendSms is
		// sent here only when the resend listener asks for it.
		sendCodeTimer.start();
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 4 is forwarded to the caller, closing this screen; unlike
		// InputCardNoActivity, code 2 is not handled here.
		if (resultCode == 4) {
			setResult(resultCode, data);
			finish();
		}
	}

	private void requestSmsCode() {
		sendSmsModel = new ModelBindCrdSendSms();
		sendSmsModel.request.crdTyp = cardType;
		// Card type "0" sends empty cvn2 and expiry fields, type "1" takes both from the extras,
		// and any other type leaves them as the new model's defaults.
		if (TextUtils.equals("0", cardType)) {
			sendSmsModel.request.cvn2 = "";
			sendSmsModel.request.crdExpDate = "";
		} else {
			if (TextUtils.equals("1", cardType)) {
				sendSmsModel.request.cvn2 = extras.getString("cvn2");
				sendSmsModel.request.crdExpDate = extras.getString("crdExpDate");
			}
		}
		// The remaining fields come straight from extras filled by earlier screens, such as crdNo
		// and bnkNo put there by InputCardNoActivity.
		sendSmsModel.request.bnkNo = extras.getString("bnkNo");
		sendSmsModel.request.crdNo = extras.getString("crdNo");
		sendSmsModel.request.merchantId = extras.getString("merchantId");
		sendSmsModel.request.mercUserNo = extras.getString("mercUserNo");
		sendSmsModel.request.bnkPhone = extras.getString("bnkPhone");
		sendSmsModel.request.idNo = extras.getString("idNo");
		sendSmsModel.request.usrName = extras.getString("usrName");
		requestData("BindQuickCrdSendSms", sendSmsModel.request.toMap());
		loadingDialog.show();
	}

	private void requestBindPay() {
		bindPayModel = new ModelBindCrdPay();
		bindPayModel.request.merchantId = extras.getString("merchantId");
		bindPayModel.request.mercUserNo = extras.getString("mercUserNo");
		bindPayModel.request.smsCode = smsCode;
		// Pays with payType "1" and an empty agrNo, using the smsCode last stored through
		// setSmsCode.
		bindPayModel.request.payType = "1";
		bindPayModel.request.agrNo = "";
		requestData("BindQuickCrdPayBySdk", bindPayModel.request.toMap());
		loadingDialog.show();
	}

	@Override
	public void onResponse(final String action, JSONObject response, String tag) {
		switch (action) {
			case "BindQuickCrdSendSms":
				loadingDialog.dismiss();
				// A successful send restarts the countdown with the same timer as on entry; a
				// failure toasts the server message and leaves the timer alone.
				if ("MHC00000".equals(LKL_ApplicationController.responseCommon.getReturnCode())) {
					sendCodeTimer.start();
					ToastUtils.show(context, R.string.SEND_CODE_SUCCESS);
				} else {
					ToastUtils.show(context, LKL_ApplicationController.responseCommon.getMessage());
				}

				break;
			case "BindQuickCrdPayBySdk":
				loadingDialog.dismiss();
				// Confirm is re-enabled before the outcome is checked, so it is usable again after
				// every pay response.
				sureButton.setEnabled(true);
				sureButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
				if ("MHC00000".equals(LKL_ApplicationController.responseCommon.getReturnCode())) {
					// Success passes the current extras on to SuccessActivity.
					ActivityNavigator.startActivity(context, SuccessActivity.class, "", extras);
				} else {
					String failureInfo = LKL_ApplicationController.responseCommon.getMessage();
					String errcode = LKL_ApplicationController.responseCommon.getReturnCode();
					// These three codes show the server message in errorDialog and keep the user
					// here to retry; any other code stores the message as errMsg in extras and
					// opens FailureActivity.
					switch (errcode) {
						case "BPG03188":
						case "BPG03205":
						case "BPG03182":
							errorDialog.contentView.setText(failureInfo);
							errorDialog.show();
							break;
						default:
							extras.putString("errMsg", failureInfo);
							ActivityNavigator.startActivity(context, FailureActivity.class, "", extras);
							break;
					}
				}
				break;
		}
	}

	/**
	 * A network failure for either action hides the loading dialog and re-enables both the
	 * get-code view and Confirm, with no message shown.
	 */
	@Override
	public void onErrorResponse(String action, HttpError error, String tag) {
		loadingDialog.dismiss();
		getCodeView.setEnabled(true);
		sureButton.setEnabled(true);
		sureButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
	}
}
