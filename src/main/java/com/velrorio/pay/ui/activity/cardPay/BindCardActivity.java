/*
 * Collects cardholder details for binding a card whose bank, number and type arrive in the launch
 * extras, then asks the server to send a binding SMS code. initData fills the screen and at once
 * requests the platform and bank agreement templates for the bank, and onResponse tells the two
 * replies apart by request tag. A submit click needs the agreement box ticked and validateInput to
 * pass, and validateInput also stores the trimmed inputs in the fields that sendBindSms reads.
 * sendBindSms encrypts the card and identity values with a key taken from the extras token and
 * copies them into the shared extras, which open the SMS code screen when the reply succeeds.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrorio.http.HttpError;
import com.velrorio.http.init.LKL_ApplicationController;
import com.velrorio.http.util.ToastUtils;
import com.velrorio.pay.R;
import com.velrorio.pay.util.DeviceIdEncoder;
import com.velrorio.pay.httpModel.request.ModelBindCrdSendSms;
import com.velrorio.pay.httpModel.request.ModelQryProtocol;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.ui.ActivityNavigator;
import com.velrorio.pay.ui.NormalHintDialog;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class BindCardActivity extends CommonBaseActivity {
	public TextView cardTypeView;
	public LinearLayout creditLayout;
	public TextView bankNameView;
	public TextView lklProtocolView, bankProtocolView;
	public EditText masterNameEdit, masterIdEdit, masterTelEdit, cvn2Edit, expDateEdit;
	public Button submitButton;
	public CheckBox agreeCheckBox;
	/**
	 * True when the "isLogin" extra is set; together with cardExists equal to "1" it locks the
	 * name field and turns on the stored ID number check.
	 */
	public boolean loggedIn;
	public ModelQryProtocol qryProtocolModel;
	public ModelBindCrdSendSms sendSmsModel;
	/**
	 * Card type "0" selects the debit layout and "1" the credit layout; cardNo leaves this screen
	 * only in encrypted form.
	 */
	public String cardType, cardNo, bankNo, cardNoLast, bankName, merchantId, mercUserNo;
	/**
	 * The holder fields are filled by validateInput from the form; savedIdNo is the already
	 * encoded ID number from the extras and is compared against the encoded input.
	 */
	public String holderName, holderIdNo, holderPhone, expDateValue, cvn2Value,cardExists,savedIdNo;
	/**
	 * Set from the GetProtocolTemplateName reply and read by the agreement click handlers; the
	 * bank pair stays null when the reply has no bank agreement name.
	 */
	public String lklProtocolName, bankProtocolName, lklProtocolPage, bankProtocolPage;

	/**
	 * One dialog is reused for server errors on the SMS request and for an ID number that doesn't
	 * match the stored one.
	 */
	public NormalHintDialog errorDialog; 

	// Accessors used by the listener classes of this screen
	public static boolean validateForm(BindCardActivity activity) {
		return activity.validateInput();
	}

	public static void sendBindSmsFor(BindCardActivity activity) {
		activity.sendBindSms();
	}

	public static CheckBox getAgreeCheckBox(BindCardActivity activity) {
		return activity.agreeCheckBox;
	}

	public static Button getSubmitButton(BindCardActivity activity) {
		return activity.submitButton;
	}

	public static Context getContext(BindCardActivity activity) {
		return activity.context;
	}

	public static Bundle getExtras(BindCardActivity activity) {
		return activity.extras;
	}

	public static String getLklProtocolName(BindCardActivity activity) {
		return activity.lklProtocolName;
	}

	public static String getLklProtocolPage(BindCardActivity activity) {
		return activity.lklProtocolPage;
	}

	public static String getBankProtocolName(BindCardActivity activity) {
		return activity.bankProtocolName;
	}

	public static String getBankProtocolPage(BindCardActivity activity) {
		return activity.bankProtocolPage;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 4 from a child screen is handed on to this screen's caller and this screen
		// closes, so the result travels back up the chain of screens.
		if (resultCode == 4) {
			setResult(4, data);
			finish();
		}
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.lkl_activity_bind_card);
		bankNameView = (TextView) findView(R.id.tv_bankName);
		masterNameEdit = (EditText) findView(R.id.edt_masterName);
		masterIdEdit = (EditText) findView(R.id.edt_masterID);
		masterTelEdit = (EditText) findView(R.id.edt_masterTel);
		cvn2Edit = (EditText) findView(R.id.et_cvn2);
		expDateEdit = (EditText) findView(R.id.et_card_expdate);
		submitButton = (Button) findView(R.id.btn_submit);
		agreeCheckBox = (CheckBox) findView(R.id.cb_agree);
		lklProtocolView = (TextView) findView(R.id.tv_lklProtocol);
		bankProtocolView = (TextView) findView(R.id.tv_bankProtocol);
		creditLayout = (LinearLayout) findView(R.id.ll_credit);
		cardTypeView = (TextView) findView(R.id.tv_card_type);
	}

	@Override
	public void initData() {
		merchantId = extras.getString("merchantId");
		mercUserNo = extras.getString("mercUserNo");
		bankName = extras.getString("bnkName");
		bankNo = extras.getString("bnkNo");
		cardNo = extras.getString("crdNo");
		cardType = extras.getString("crdTyp");
		cardNoLast = extras.getString("crdNoLast");
		loggedIn = extras.getBoolean("isLogin");
		cardExists=extras.getString("isExist");
		// A card type other than "0" or "1" leaves the layout's default visibility and label
		// untouched.
		if (TextUtils.equals("0", cardType)) {
			creditLayout.setVisibility(View.GONE);
			cardTypeView.setText("借记卡");
		} else if (TextUtils.equals("1", cardType)) {
			creditLayout.setVisibility(View.VISIBLE);
			cardTypeView.setText("信用卡");
		}
		bankNameView.setText(bankName + "(" + cardNoLast + ")");
		// For a logged-in user or a card already known, the name is fixed from the extras and
		// savedIdNo is kept for the check in validateInput.
		if (loggedIn||TextUtils.equals(cardExists, "1")) {
			savedIdNo=extras.getString("idNo");
			masterNameEdit.setText(extras.getString("userName"));
			masterNameEdit.setEnabled(false);
		} 
		errorDialog=new NormalHintDialog(this, R.style.toast_dialog);
		// Runs after bankNo is read, because the template query is keyed by it; it shows the
		// loading dialog, which onResponse dismisses.
		queryProtocolTemplate();
	}

	@Override
	public void initActionBar() {
		setTitleResource(R.string.title_add_bank);
		bindBackButton();
	}

	@Override
	public void initListeners() {
		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!agreeCheckBox.isChecked()) {
					ToastUtils.show(context, "请同意相关协议");
					return;
				}
				if (!validateInput())
					return;
				// Stays disabled until onResponse or onErrorResponse enables it again, which
				// blocks a second SMS request while one is pending.
				submitButton.setEnabled(false);
				submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_gray_d6);
				sendBindSms();
			}
		});
		lklProtocolView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both agreement links write into the same extras bundle, so the link clicked last
				// decides which agreement the protocol screen opens; that bundle is later passed
				// to the SMS screen as well.
				extras.putString("protocolName", lklProtocolName);
				extras.putString("protocolPage", lklProtocolPage);
				ActivityNavigator.startActivity(context, HtmlProtocolActivity.class, "", extras);
			}
		});
		bankProtocolView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				extras.putString("protocolName", bankProtocolName);
				extras.putString("protocolPage", bankProtocolPage);
				ActivityNavigator.startActivity(context, HtmlProtocolActivity.class, "", extras);
			}
		});
	}

	@Override
	public void onResponse(String tag, JSONObject response, String jsonStr) {
		// Enabled again for every reply, including the template query that runs before any submit.
		submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
		submitButton.setEnabled(true);
		switch (tag) {
		case "BindQuickCrdSendSms":// 绑卡短信
			loadingDialog.dismiss();
			// Success is decided only by the return code in the shared response object; the
			// encrypted values that sendBindSms put in extras go on to the SMS code screen.
			if ("MHC00000".equals(LKL_ApplicationController.responseCommon.getReturnCode())) {
				ActivityNavigator.startActivity(context, InputMessageCodeActivity.class, "", extras);
			} else {
				errorDialog.contentView.setText(LKL_ApplicationController.responseCommon.getMessage());
				errorDialog.show();
			}
			break;
		case "GetProtocolTemplateName":// 根据银行代码，得到平台协议模板，银行协议模板
			loadingDialog.dismiss();
			if ("MHC00000".equals(LKL_ApplicationController.responseCommon.getReturnCode())) {
				qryProtocolModel.response.parseResponseParams(response);
				lklProtocolName = qryProtocolModel.response.responseQryProtocol.getLklProtocolName();
				lklProtocolView.setText("《" + lklProtocolName + "》");
				lklProtocolPage = qryProtocolModel.response.responseQryProtocol.getLklProtocolPage();
				bankProtocolName = qryProtocolModel.response.responseQryProtocol.getBankProtocolName();
				// A bank without its own agreement hides the second link, so its click handler
				// can't run with a null page.
				if (TextUtils.isEmpty(bankProtocolName)) {
					bankProtocolView.setVisibility(View.GONE);
				} else {
					bankProtocolView.setText("《" + bankProtocolName + "》");
					bankProtocolPage = qryProtocolModel.response.responseQryProtocol.getBankProtocolPage();
					bankProtocolView.setVisibility(View.VISIBLE);
				}
			} else {
				ToastUtils.show(this,LKL_ApplicationController.responseCommon.getMessage());
			}
			break;
		}
	}

	@Override
	public void onErrorResponse(String tag, HttpError error, String jsonStr) {
		loadingDialog.dismiss();
		submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
		submitButton.setEnabled(true);
	}

	/**
	 * 字段有效性验证
	 */
	private boolean validateInput() {
		// Checks run in a fixed order, and the first failure shows its message and returns false;
		// the values read here are kept in fields for sendBindSms.
		bankName = bankNameView.getText().toString();
		holderName = masterNameEdit.getText().toString().trim();
		holderIdNo = masterIdEdit.getText().toString().trim();
		holderPhone = masterTelEdit.getText().toString().trim();
		if (TextUtils.isEmpty(bankName)) {
			ToastUtils.show(context, "请选择发卡行");
			return false;
		} else if (TextUtils.isEmpty(holderName)) {
			ToastUtils.show(context, "持卡人姓名不能为空");
			return false;
		} else if (holderName.length() < 1 || holderName.length() > 18) {
			ToastUtils.show(context, "请输入真实的姓名");
			return false;
		} else if (!isChineseName(holderName)) {
			ToastUtils.show(context, "请输入中文姓名");
			return false;
		} else if (TextUtils.isEmpty(holderIdNo)) {
			ToastUtils.show(context, "身份证号不能为空");
			return false;
		} else if (holderIdNo.length() != 18 && holderIdNo.length() != 15) {
			ToastUtils.show(context, "身份证号输入不合法");
			return false;
		}
		// A lowercase final letter is upper-cased, so an ID ending in "123x" goes on as "123X",
		// and that is the form later encrypted and sent.
		if (holderIdNo.endsWith("x")) {
			holderIdNo = holderIdNo.replace("x", "X");
		} 
		// The stored ID may have been encoded with either case of the final letter, so an ID
		// ending in X is encoded in both the "x" and "X" spellings and either match passes; an ID
		// ending in a digit is encoded once.
		if(loggedIn||TextUtils.equals(cardExists, "1")){
			if(!(holderIdNo.endsWith("x")||holderIdNo.endsWith("X"))){
				String inputID = DeviceIdEncoder.encode(holderIdNo);
				if(!TextUtils.equals(savedIdNo,inputID )){
					errorDialog.contentView.setText("请输入"+holderName+"本人的身份证号");
					errorDialog.show();
					return false;
				}
			}
			else{
				String id1= holderIdNo.substring(0,holderIdNo.length()-1)+"x";
				String id2= holderIdNo.substring(0,holderIdNo.length()-1)+"X";
				String inputID1 = DeviceIdEncoder.encode(id1);
				String inputID2 = DeviceIdEncoder.encode(id2);
				if(!(TextUtils.equals(savedIdNo,inputID1)||TextUtils.equals(savedIdNo,inputID2))){
					errorDialog.contentView.setText("请输入"+holderName+"本人的身份证号");
					errorDialog.show();
					return false;
				}
			}
		}
		// Only card type "1" needs expiry and CVN2, and both are checked by length alone, e.g.
		// "1225" passes as four characters while "12/25" fails.
		if (TextUtils.equals("1", cardType)) {
			expDateValue = expDateEdit.getText().toString().trim();
			cvn2Value = cvn2Edit.getText().toString().trim();
			if (TextUtils.isEmpty(expDateValue)) {
				ToastUtils.show(context, "有效期不能为空");
				return false;
			} else if (expDateValue.length() != 4) {
				ToastUtils.show(context, "请输入4位有效期");
				return false;
			} 
			if (TextUtils.isEmpty(cvn2Value)) {
				ToastUtils.show(context, "cvn2不能为空");
				return false;
			} else if (cvn2Value.length() != 3) {
				ToastUtils.show(context, "请输入3位cvn2");
				return false;
			} 
		}
		// The phone must have 11 characters and start with "1", e.g. "12345678901" passes; the
		// other characters are not checked.
		if (TextUtils.isEmpty(holderPhone)) {
			ToastUtils.show(context, "手机号不能为空");
			return false;
		} else if (holderPhone.length() != 11 || !holderPhone.startsWith("1")) {
			ToastUtils.show(context, "请输入真实的手机号");
			return false;
		}
		return true;
	}

	/**
	 * 绑卡短信
	 */
	private void sendBindSms() {
		// Each call builds a new request model; validateInput must have run first, since the
		// holder fields come from it.
		sendSmsModel = new ModelBindCrdSendSms();
		sendSmsModel.request.crdTyp = cardType;
		if (TextUtils.equals("0", cardType)) {
			sendSmsModel.request.cvn2 = "";
			sendSmsModel.request.crdExpDate = "";
		} else if (TextUtils.equals("1", cardType)) {
			// encryptWithToken returns empty on a short token or a cipher error, and an empty
			// value ends this method before any request is sent or the loading dialog is shown;
			// values already copied into extras stay there.
			String cvn2 = encryptWithToken(cvn2Value);
			if (TextUtils.isEmpty(cvn2)) {
				return;
			}
			extras.putString("cvn2", cvn2);
			sendSmsModel.request.cvn2 = cvn2;
			String crdExpDate = encryptWithToken(expDateValue);
			if (TextUtils.isEmpty(crdExpDate)) {
				return;
			}
			extras.putString("crdExpDate", crdExpDate);
			sendSmsModel.request.crdExpDate = crdExpDate;
		}
		String crdNo = encryptWithToken(cardNo);
		if (TextUtils.isEmpty(crdNo)) {
			return;
		}
		extras.putString("crdNo", crdNo);
		sendSmsModel.request.crdNo = crdNo;

		String bnkPhone = encryptWithToken(holderPhone);
		if (TextUtils.isEmpty(bnkPhone)) {
			return;
		}
		extras.putString("bnkPhone", bnkPhone);
		sendSmsModel.request.bnkPhone = bnkPhone;

		String idNo = encryptWithToken(holderIdNo);
		if (TextUtils.isEmpty(idNo)) {
			return;
		}
		extras.putString("idNo", idNo);
		sendSmsModel.request.idNo = idNo;
		// The holder name is sent as plain text, unlike the card, phone and ID values.
		extras.putString("usrName", holderName);
		sendSmsModel.request.usrName = holderName;
		sendSmsModel.request.bnkNo = bankNo;
		sendSmsModel.request.merchantId = merchantId;
		sendSmsModel.request.mercUserNo = mercUserNo;
		Map<String, String> body = sendSmsModel.request.toMap();
		requestData("BindQuickCrdSendSms", body);
		loadingDialog.show();
	}

	private void queryProtocolTemplate() {
		// Only the bank number goes into this query; the reply fills the four protocol fields.
		qryProtocolModel = new ModelQryProtocol();
		qryProtocolModel.request.bnkNo = bankNo;
		Map<String, String> body = qryProtocolModel.request.toMap();
		requestData("GetProtocolTemplateName", body);
		loadingDialog.show();
	}

	@Override
	public void handleMessage(Message msg) {

	}

	private boolean isChineseName(String name) {
		boolean flag = true;
		Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher matcher;
		String temp;
		for (int i = 0; i < name.length(); i++) {
			temp = name.substring(i, i + 1);
			matcher = pattern.matcher(temp);
			if (!matcher.matches()) {
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * 以token末16位为密钥做AES加密，失败时返回空串
	 */
	private String encryptWithToken(String message) {
		// The key is the last 16 characters of the extras token, e.g. a 40-character token gives
		// characters 24 to 39, which makes a 16-byte AES-128 key when the characters are
		// single-byte; a shorter token shows a message and returns empty. The IV is a constant
		// 16-byte string, and the ciphertext is Base64-encoded with flag 2, Android's NO_WRAP, so
		// no line breaks enter the request.
		String vectorStr = "1111111111111111";
		String token = extras.getString("token");
		String keyStr = "";
		if (token.length() >= 16) {
			keyStr = token.substring(token.length() - 16);
		} else {
			ToastUtils.show(context, "订单数据异常,请重新下单");
			return "";
		}
		String result = "";
		try {
			IvParameterSpec iv = new IvParameterSpec(vectorStr.getBytes());
			SecretKeySpec key = new SecretKeySpec(keyStr.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			byte[] cipherText = cipher.doFinal(message.getBytes());
			result = Base64.encodeToString(cipherText, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
