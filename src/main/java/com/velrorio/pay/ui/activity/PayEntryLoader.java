/*
 * Runs the payment entry chain: a merchant info request, then a user number lookup, then a launch
 * of SDK_StartJarActivity with the enriched params bundle. Each failure is reported through the
 * shared ResultBundleHolder. The constructor clears the holder, failures store a bundle with
 * payState "1", and awaitResult blocks on the holder's monitor until a bundle is present. HTTP
 * replies arrive through the IRequestListener callbacks, keyed by the request path. Loading
 * dialogs are shown and dismissed by tasks posted to the UI thread.
 */
package com.velrorio.pay.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.velrorio.http.HttpError;
import com.velrorio.http.init.LKL_ApplicationController;
import com.velrorio.http.util.HttpUtils;
import com.velrorio.http.util.IRequestListener;
import com.velrorio.http.util.ToastUtils;
import com.velrorio.pay.config.AppConstants;
import com.velrorio.pay.app.RequestHeaders;
import com.velrorio.pay.httpModel.request.ModelMercInfo;
import com.velrorio.pay.httpModel.request.ModelQryUserNo;
import com.velrorio.pay.utils.ui.ActivityNavigator;
import com.velrorio.pay.ui.LoadingDialog;

import java.util.Map;

import org.json.JSONObject;

public class PayEntryLoader implements IRequestListener {

	public Activity activity;
	/**
	 * Passed to HttpUtils.request on every call. The path is passed separately, and onResponse
	 * switches on the path names.
	 */
	public String requestTag;
	/**
	 * The caller's bundle. The token is read from it, responses add mercCnm, isExist, the user
	 * fields and isLogin, and it is then forwarded to SDK_StartJarActivity.
	 */
	public Bundle params;
	/**
	 * Singleton from getInstance that also serves as the lock and wait object in awaitResult.
	 */
	public ResultBundleHolder resultStore;

	public ModelQryUserNo userNoQuery;
	public ModelMercInfo mercInfo;
	/**
	 * Read and written in this class only through the static getLoadingDialog and setLoadingDialog
	 * accessors below.
	 */
	public LoadingDialog loadingDialog = null;
	
	/**
	 * 
	 * 实例化PayEntryLoader
	 *
	 */
	public PayEntryLoader(Activity activity, String requestTag, Bundle params) {
		resultStore = ResultBundleHolder.getInstance();
		// The token goes into the static RequestHeaders.headers map before any request is sent.
		RequestHeaders.headers.put("token", params.getString("token"));
		this.activity = activity;
		this.requestTag = requestTag;
		this.params = params;
		// Clears any earlier result so that awaitResult waits for this run instead of returning an
		// old bundle.
		resultStore.setBundle(null);
		// Posted through runOnUiThread so LoadingTask runs on the main thread, whichever thread
		// builds the loader.
		this.activity.runOnUiThread(new LoadingTask(this,activity));
	}
	
	/**
	 * 
	 * 查询商户信息
	 *
	 */
	public void queryMercInfo(){
		mercInfo = new ModelMercInfo();
		//商户号
		String merchantId=params.getString("merchantId");
		String mercUserNo=params.getString("mercUserNo");
		// If merchantId or mercUserNo is missing, payState "1" is published at once and no request
		// is sent. The merchant query starts only when both are present.
		if(TextUtils.isEmpty(merchantId)){
				Bundle bundle = new Bundle();
				bundle.putString("payState", "1");
				Log.i("LKL_SDK", "商户号为空");
				ResultBundleHolder.getInstance().setBundle(bundle);
		}else if(TextUtils.isEmpty(mercUserNo)){
				Bundle bundle = new Bundle();
				bundle.putString("payState", "1");
				Log.i("LKL_SDK", "商户用户号为空");
				ResultBundleHolder.getInstance().setBundle(bundle);
		}else{
			((ModelMercInfo.Request) mercInfo.request).merchantId =params.getString("merchantId");
			// The path QryMercInfo must match the case label in onResponse, or the reply is
			// ignored.
			sendRequest("QryMercInfo", ((ModelMercInfo.Request) mercInfo.request).toMap());
			activity.runOnUiThread(new ShowDialogTask(this));
		}
	}
	
	/**
	 * Loops around wait() so that every wakeup re-checks the holder, and returns once a non-null
	 * bundle is stored. An interrupt ends the wait early.
	 */
	public Bundle awaitResult(){
		synchronized (resultStore) {
			try {
				while (resultStore.getBundle() == null) {
					resultStore.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return resultStore.getBundle();
	}

	/**
	 * payState "1" is the same failure value that queryMercInfo stores for missing ids.
	 */
	private void publishFailure() {
		Bundle bundle = new Bundle();
		bundle.putString("payState", "1");
		resultStore.setBundle(bundle);
	}
	
	@Override
	public void onErrorResponse(String tag, HttpError e, String url) {
		// An error on either request dismisses the wait UI and publishes failure, so awaitResult
		// returns.
		activity.runOnUiThread(new DismissWaitTask(this));
		publishFailure();
	}

	@Override
	public void onResponse(String tag, JSONObject response, String url) {
		// The requests chain: a QryMercInfo success calls queryUserNo, and that reply comes back
		// here under GetPaySysUserNo.
		switch (tag) {
		case "QryMercInfo":
			// Success is read from the shared responseCommon return code, not from the response
			// argument. MHC00000 is the only accepted code.
			if ("MHC00000".equals(LKL_ApplicationController.responseCommon.getReturnCode())) {
				((ModelMercInfo.Response) mercInfo.response).parseResponseParams(response);
				// mercCnm is added to params so that it is carried into SDK_StartJarActivity.
				params.putString("mercCnm",((ModelMercInfo.Response) mercInfo.response).responseMercInfo.getMercCnm());
				queryUserNo();
			} else {				
				// On a rejected code the dialog is dismissed, the server message is shown and
				// failure is published. This ends the chain.
				activity.runOnUiThread(new DismissDialogTask(this));
				ToastUtils.show(activity, LKL_ApplicationController.responseCommon.getMessage());
				publishFailure();
			}
			break;
		case "GetPaySysUserNo":
			
			// Dismissed before the code is checked, since this is the last request on either
			// outcome.
			activity.runOnUiThread(new DismissLoadingTask(this));
			// 判断返回码
			if ("MHC00000".equals(LKL_ApplicationController.responseCommon.getReturnCode())) {
				userNoQuery.response.parseResponseParams(response);
				String isExist=((ModelQryUserNo.Response) userNoQuery.response).responseQryUserNo.getIsExist();
				String loginChk=((ModelQryUserNo.Response) userNoQuery.response).responseQryUserNo.getLoginChk();
				
				params.putString("isExist", isExist);
				// For isExist "1", the user fields are copied, loginChk "0" gives isLogin true,
				// "1" gives false, and any other value leaves isLogin unset. For isExist "0",
				// isLogin is false. Other isExist values set neither.
				if (TextUtils.equals("1", isExist)) {
					String userNo=((ModelQryUserNo.Response) userNoQuery.response).responseQryUserNo.getUserNo();
					String userName =((ModelQryUserNo.Response) userNoQuery.response).responseQryUserNo.getUserName();
					String idNo = ((ModelQryUserNo.Response) userNoQuery.response).responseQryUserNo.getIdNo();
					
					params.putString("userNo", userNo);
					params.putString("userName", userName);
					params.putString("idNo", idNo);
					params.putString("loginChk", loginChk);
					// 判断loginChk
					if (TextUtils.equals("0", loginChk)) {
						params.putBoolean("isLogin", true);
					} else if (TextUtils.equals("1", loginChk)) {
						params.putBoolean("isLogin", false);
					}
				}else if (TextUtils.equals("0", isExist)) {
					params.putBoolean("isLogin", false);
				} 
				//跳转到界面
				ActivityNavigator.startActivity(activity, SDK_StartJarActivity.class, "", params);
			}else{
				// On a rejected code no activity is started and payState "1" is published.
				ToastUtils.show(activity, LKL_ApplicationController.responseCommon.getMessage());
				publishFailure();
			}
			break;
		}
	}
	
	/**
	 * 商户用户查询
	 */
	private void queryUserNo() {
		// Uses the same merchantId and mercUserNo that were checked in queryMercInfo. It runs only
		// after that query has succeeded.
		userNoQuery = new ModelQryUserNo();
		((ModelQryUserNo.Request) userNoQuery.request).merchantId = params.getString("merchantId");
		((ModelQryUserNo.Request) userNoQuery.request).mercUserNo = params.getString("mercUserNo");
		sendRequest("GetPaySysUserNo", ((ModelQryUserNo.Request) userNoQuery.request).toMap());
	}
	
	/**
	 * 发出请求
	 */
	private void sendRequest(String path, Map<String, String> params) {
		// The URL is baseUrl, then the path (for example QryMercInfo), then apiSuffix. The path is
		// also handed to HttpUtils as its own argument.
		String url = AppConstants.baseUrl + path + AppConstants.apiSuffix;
		HttpUtils.request(activity, path, this, params, url, requestTag);
	}

	public static LoadingDialog getLoadingDialog(PayEntryLoader loader) {
		return loader.loadingDialog;
	}

	/**
	 * Returns its argument so a caller can assign the dialog and use it in one expression.
	 */
	public static LoadingDialog setLoadingDialog(PayEntryLoader loader,
			LoadingDialog loadingDialog) {
		loader.loadingDialog = loadingDialog;
		return loadingDialog;
	}

}
