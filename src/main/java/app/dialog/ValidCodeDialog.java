/*
 * Collects a payment verification code and submits it for an order. onCreate builds the loading
 * popup, binds the views and listens to the code input. Once the text is exactly six characters,
 * submitPayCode posts orderId, token and the code as JSON. A true result notifies the listener,
 * broadcasts a pay-success event and closes the dialog; a false result or a request error shows
 * errorText and leaves the dialog open for another attempt.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.impl.LoadingPopupView;
import com.rendadex.zero.R;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;

import com.lxj.xpopup.XPopup;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.request.base.BodyRequest;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付验证码输入弹框
 */
public class ValidCodeDialog extends Dialog implements View.OnClickListener, TextWatcher {
	public Window window = null;
	public Context context;
	public LoadingPopupView loadingView;
	public LinearLayout confirmLayout;
	public EditText codeInput;
	public TextView errorText;
	public OnCodeCompleteListener listener;
	public String orderId;
	public String token;

	public ValidCodeDialog(Context context, String orderId, String token, OnCodeCompleteListener listener) {
		super(context, R.style.bottom_menu_dialog_style);
		this.context = context;
		this.orderId = orderId;
		this.token = token;
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_valid_code);
		createLoadingView();
		bindViews();
		bindListeners();
	}

	/**
	 * Must run before submitPayCode, which shows this popup before the request and hides it in
	 * each callback.
	 */
	public final void createLoadingView() {
		loadingView = new XPopup.Builder
				(context)
				.asLoading(null, R.layout.loading_self_view);
	}

	public final void bindListeners() {
		confirmLayout.setOnClickListener(this);
		codeInput.addTextChangedListener(this);
	}

	public final void bindViews() {
		confirmLayout = findViewById(R.id.confirmLayout);
		codeInput = findViewById(R.id.codeInput);
		errorText = findViewById(R.id.errorText);
	}

	/**
	 * Sets the x and y offsets to zero before the window is placed; show calls this before
	 * super.show.
	 */
	public void setWindowPosition() {
		window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = 0;
		window.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The confirm area only closes the dialog; submission is driven by the text watcher.
		if (id == R.id.confirmLayout) {
			this.dismiss();
		}
	}

	/**
	 * 提交付款验证码
	 *
	 * @param code 验证码
	 */
	public final void submitPayCode(String code) {
		JSONObject params = new JSONObject();
		try {
			params.put("orderId", orderId);
			params.put("token", token);
			params.put("validCode", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadingView.show();
		BodyRequest request = OkGoUtil.post("https://shop-api.example/api/order/v1/order/authPayCommit");
		request.upJson(params);
		((Request) request).execute(new JsonCallback<BaseResponse<Boolean>>() {
			@Override
			public void onSuccess(Response<BaseResponse<Boolean>> response) {
				loadingView.dismiss();
				Boolean data = response.body().data;
				// data is unboxed here, so the response body must carry a non-null value.
				if (data) {
					//支付成功
					errorText.setVisibility(View.GONE);
					listener.onCodeComplete("支付成功！");
					// Subscribers to MessageEvent receive the com.pay_success key after the
					// caller's listener has been notified.
					EventBus.getDefault().post(new MessageEvent("com.pay_success"));
					dismiss();
				} else {
					errorText.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onError(Response<BaseResponse<Boolean>> response) {
				loadingView.dismiss();
				errorText.setVisibility(View.VISIBLE);
				ErrorBackUtil.onErrorMsg(response);
			}
		});
	}

	@Override
	public void show() {
		setWindowPosition();
		// Neither the back key nor outside touches close the dialog; it closes through
		// confirmLayout or after a successful payment.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		super.show();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String code = codeInput.getText().toString();
		if (!TextUtils.isEmpty(code)) {
			// Fires on every change that leaves exactly six characters, for example typing the
			// sixth digit; shorter or longer input submits nothing.
			if (code.length() == 6) {
				submitPayCode(code);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	public interface OnCodeCompleteListener {
		void onCodeComplete(String msg);
	}

}
