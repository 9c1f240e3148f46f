/*
 * Bound-card payment screen. initData shows the card list only when extras say isExist "1" and
 * isLogin true; otherwise it opens the card-number entry screen. Tapping a card fills
 * PwdCardDialog and records that card's agrNo, which the SMS and quick-pay requests then send.
 * onResponse and onErrorResponse dispatch on request ids and drive the dialogs. Results leave
 * through finishWithState, which places a Bundle in ResultBundleHolder before finishing, and
 * static helpers give listener classes access to private members.
 */
package com.velrorio.pay.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrorio.http.HttpError;
import com.velrorio.http.init.LKL_ApplicationController;
import com.velrorio.http.util.ToastUtils;
import com.velrorio.pay.R;
import com.velrorio.pay.common.AmountUtils;
import com.velrorio.pay.httpModel.request.ModelBindCrdPay;
import com.velrorio.pay.httpModel.request.ModelDeleteBindCrd;
import com.velrorio.pay.httpModel.request.ModelQryBindCrdInfo;
import com.velrorio.pay.httpModel.request.ModelSendCode;
import com.velrorio.pay.httpModel.response.entity.BindCardInfo;
import com.velrorio.pay.ui.BankCardAdapter;
import com.velrorio.pay.ui.NormalHintDialog;
import com.velrorio.pay.ui.PwdCardDialog;
import com.velrorio.pay.ui.activity.cardPay.InputCardNoActivity;
import com.velrorio.pay.ui.activity.payResult.FailureActivity;
import com.velrorio.pay.ui.activity.payResult.SuccessActivity;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.ui.ActivityNavigator;
import com.velrorio.pay.utils.ui.SmsCountDownTimer;
import com.velrorio.pay.utils.ui.SwipeListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//刷新列表，点击列表唤起支付弹框，删除银行卡，

public class SDK_StartJarActivity extends CommonBaseActivity {
    public TextView refreshView;
    public SwipeListView cardListView;
    public Button addCardButton;

    public BankCardAdapter cardAdapter;
    /**
     * Replaced wholesale by each successful QryBindCrdInfo reply; showCardInfo indexes into it by
     * list position.
     */
    public ArrayList<BindCardInfo> cardList;

    public NormalHintDialog smsDialog;
    public PwdCardDialog payDialog;
    /**
     * Set only in showCardInfo, so the SMS and pay requests target the card most recently opened.
     */
    public String agrNo;              //协议号
    public String userNo;
    public ModelQryBindCrdInfo queryCardRequest;
    public ModelBindCrdPay bindPayRequest;
    public ModelSendCode sendCodeRequest;
    public ModelDeleteBindCrd deleteCardRequest;

    /**
     * Created anew in showCardInfo for each opened card, so it is null until a card has been
     * opened.
     */
    public SmsCountDownTimer countDownTimer;
    /**
     * Written by listeners through setSmsCode and read by bindQuickPay.
     */
    public String smsCode;
    /**
     * Amount string from extras, formatted for the pay dialog in showCardInfo.
     */
    public String totalAmount;

    public static Context getContext(SDK_StartJarActivity activity) {
        return activity.context;
    }

    public static Bundle getExtras(SDK_StartJarActivity activity) {
        return activity.extras;
    }

    /**
     * These static helpers give this package's listener classes access to private methods and
     * fields.
     */
    public static void startBindPay(SDK_StartJarActivity activity) {
        activity.bindQuickPay();
    }

    public static void refreshBindCards(SDK_StartJarActivity activity) {
        activity.queryBindCards();
    }

    public static PwdCardDialog getPayDialog(SDK_StartJarActivity activity) {
        return activity.payDialog;
    }

    public static Context getDialogContext(SDK_StartJarActivity activity) {
        return activity.context;
    }

    public static Bundle getExtraBundle(SDK_StartJarActivity activity) {
        return activity.extras;
    }

    public static void requestSmsCode(SDK_StartJarActivity activity) {
        activity.sendSmsCode();
    }

    public static String getSmsCode(SDK_StartJarActivity activity) {
        return activity.smsCode;
    }

    public static Context getPayContext(SDK_StartJarActivity activity) {
        return activity.context;
    }

    public static void openPayDialog(SDK_StartJarActivity activity, int position) {
        activity.showCardInfo(position);
    }

    public static String setSmsCode(SDK_StartJarActivity activity, String code) {
        activity.smsCode = code;
        return code;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Only the layout is set here; views are looked up in initCardList, which runs only on the
        // bound-card path.
        setContentView(R.layout.lkl_activity_order_info);
    }

    @Override
    public void initListeners() {


    }

    @SuppressLint("InflateParams")
    @Override
    public void initData() {

        String isExist = extras.getString("isExist");
        // getBoolean yields false for a missing key, so isExist "1" with no isLogin entry still
        // goes to InputCardNoActivity.
        Boolean isLogin = extras.getBoolean("isLogin");
        if (TextUtils.equals("1", isExist) && isLogin){
            initCardList();
        }else {
            ActivityNavigator.startActivity(context, InputCardNoActivity.class, "", extras);
        }

    }

    /**
     * Runs from initData and again on result code 2. Each time it reads userNo and totalAmount
     * from the current extras and rebuilds the dialogs, adapter, list and listeners.
     */
    private void initCardList() {
        userNo = extras.getString("userNo");
        totalAmount = extras.getString("totalAmount");
        payDialog = new PwdCardDialog(this, R.style.toast_dialog);
        smsDialog = new NormalHintDialog(this, R.style.toast_dialog);
        refreshView = (TextView) findView(R.id.tv_refresh);
        cardListView = (SwipeListView) findView(R.id.lv_payWay);
        addCardButton = (Button) findView(R.id.btn_addCard);
        cardList = new ArrayList<>();
        cardListView.setDeleteAble(false);
        cardAdapter = new BankCardAdapter(context, cardListView.getRightViewWidth());
        cardListView.setAdapter(cardAdapter);
        // The list stays empty until the QryBindCrdInfo reply fills the adapter.
        queryBindCards();
        addCardButton.setOnClickListener(new OpenCardPayListener(this));
        cardListView.setOnItemClickListener(new ItemSelectListener(this));
        refreshView.setOnClickListener(new RefreshClickListener(this));
    }

    @Override
    public void initActionBar() {
        setTitleText("银行卡");
        findView(R.id.action_bar_back).setOnClickListener(new PayStateReportListener(this));
    }

    //查询绑定卡
    private void queryBindCards() {
        queryCardRequest = new ModelQryBindCrdInfo();
        queryCardRequest.request.userNo = userNo;
        queryCardRequest.request.qryTyp = "";
        queryCardRequest.request.merchantId = extras.getString("merchantId");
        queryCardRequest.request.mercUserNo = extras.getString("mercUserNo");
        queryCardRequest.request.isExistArg = "0";
        // These request ids must match the case labels in onResponse and onErrorResponse.
        requestData("QryBindCrdInfo", queryCardRequest.request.toMap());
        loadingDialog.show();
    }

    //已绑卡支付
    private void bindQuickPay() {
        // The button stays disabled until a reply or a network error re-enables it, so a second
        // tap cannot resend while a request is pending.
        payDialog.commitButton.setEnabled(false);
        payDialog.commitButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
        bindPayRequest = new ModelBindCrdPay();
        bindPayRequest.request.merchantId = extras.getString("merchantId");
        bindPayRequest.request.mercUserNo = extras.getString("mercUserNo");
        bindPayRequest.request.smsCode = smsCode;
        bindPayRequest.request.payType = "0";
        bindPayRequest.request.agrNo = agrNo;
        requestData("BindQuickCrdPayBySdk", bindPayRequest.request.toMap());
        loadingDialog.show();

    }

    private void sendSmsCode() {        //向签约手机号发送验证码
        sendCodeRequest = new ModelSendCode();
        // Unlike the login screen, this leaves the mobile number empty and sends the selected
        // card's agrNo with codeType "2".
        sendCodeRequest.request.mobilelNo = "";
        sendCodeRequest.request.codeType = "2";
        sendCodeRequest.request.merchantId = extras.getString("merchantId");
        sendCodeRequest.request.mercUserNo = extras.getString("mercUserNo");
        sendCodeRequest.request.agrNo = agrNo;
        requestData("SendSmsCode", sendCodeRequest.request.toMap());
        loadingDialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode alone; requestCode is ignored and unlisted codes do nothing.
        // Code 2 adopts the returned extras, as SDK_MsgLoginActivity sends them after login, and
        // builds the card list. Codes 3, 5 and 6 report payState "2", and 4 forwards the returned
        // extras as the result.
        switch (resultCode) {
            case 2:
                // Expects a non-null returned intent with extras, which become this activity's
                // extras.
                extras = data.getExtras();
                initCardList();
                break;
            case 3:
            case 5: {
                Bundle bundle = new Bundle();
                bundle.putString("payState", "2");
                finishWithState(bundle);
                break;
            }
            case 4:
                // payDialog is only created in initCardList, hence the null check here.
                if (payDialog != null) {
                    payDialog.dismiss();
                }
                finishWithState(data.getExtras());
                break;
            case 6: {
                payDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("payState", "2");
                finishWithState(bundle);
                break;
            }
        }
    }

    @Override
    public void onResponse(String requestId, JSONObject resultJson, String strErrorMsg) {
        switch (requestId) {
            case "QryBindCrdInfo":
                loadingDialog.dismiss();
                // On success the pay dialog is closed, the reply parsed, cardList replaced and the
                // adapter refilled from it. On failure the refresh link is shown so the user can
                // retry.
                if ("MHC00000".equals(LKL_ApplicationController.responseCommon.getReturnCode())) {
                    try {
                        payDialog.dismiss();
                        queryCardRequest.response.parseResponseParams(resultJson);
                        cardList = queryCardRequest.response.responseBindCardList.getDatas();
                        refreshView.setVisibility(View.GONE);
                        cardAdapter.clearCards();
                        cardAdapter.addCards(cardList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    refreshView.setVisibility(View.VISIBLE);
                    ToastUtils.show(context,LKL_ApplicationController.responseCommon.getMessage());
                }
                break;
            case "DeleteBindCrd":
                loadingDialog.dismiss();
                if ("MHC00000".equals(LKL_ApplicationController.responseCommon.getReturnCode())) {
                    // Re-queries so the list drops the deleted card.
                    queryBindCards();
                    ToastUtils.show(context,"删卡成功");
                } else {
                    ToastUtils.show(context,LKL_ApplicationController.responseCommon.getMessage());
                }
                break;
            case "SendSmsCode":
                loadingDialog.dismiss();
                if (TextUtils.equals("MHC00000", LKL_ApplicationController.responseCommon.getReturnCode())) {
                    ToastUtils.show(context,R.string.SEND_CODE_SUCCESS);
                    // countDownTimer is created in showCardInfo, so this start relies on a card
                    // having been opened.
                    countDownTimer.start();
                } else {
                    ToastUtils.show(context,LKL_ApplicationController.responseCommon.getMessage());
                }
                break;
            case "BindQuickCrdPayBySdk":
                loadingDialog.dismiss();
                if ("MHC00000".equals(LKL_ApplicationController.responseCommon.getReturnCode())) {
                    payDialog.dismiss();
                    // Here extras carry the opened card's bnkName and crdNoLast into the success
                    // screen.
                    ActivityNavigator.startActivity(context, SuccessActivity.class, "", extras);

                } else {
                    // The commit button is restored on every failure code, before the code decides
                    // which dialog follows.
                    payDialog.commitButton.setEnabled(true);
                    payDialog.commitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
                    String message = LKL_ApplicationController.responseCommon.getMessage();
                    // The three BPG codes show the server message in smsDialog, and MHC10011 shows
                    // a fixed prompt; all of them keep payDialog open for another try. Any other
                    // code closes it and opens FailureActivity with errMsg set.
                    switch (LKL_ApplicationController.responseCommon.getReturnCode()) {
                        case "BPG03205":
                        case "BPG03188":
                        case "BPG03182":
                            smsDialog.contentView.setText(message);
                            smsDialog.show();
                            break;
                        case "MHC10011":    //需要校验验证码
                            smsDialog.contentView.setText("请先获取短信验证码");
                            smsDialog.show();
                            break;
                        default:
                            payDialog.dismiss();
                            extras.putString("errMsg", message);
                            ActivityNavigator.startActivity(context, FailureActivity.class, "", extras);
                            break;
                    }

                }
                break;
        }
    }

    @Override
    public void onErrorResponse(String requestId, HttpError error, String strErrorMsg) {
        loadingDialog.dismiss();
        // Apart from dismissing the loading dialog, only the card query and the pay request get
        // recovery steps; other ids get none.
        switch (requestId) {
            //查询绑定信息
            case "QryBindCrdInfo":
                refreshView.setVisibility(View.VISIBLE);
                break;
            //已绑卡支付
            case "BindQuickCrdPayBySdk":
                payDialog.commitButton.setEnabled(true);
                payDialog.commitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
                break;

        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports payState "2" through finishWithState, and the event is still passed to
        // super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle= new Bundle();
            bundle.putString("payState","2");
            finishWithState(bundle);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handlePayState(int resultCode, String result) {
    }

    /**
     * Stores the bundle before finishing. setBundle wakes a thread waiting on the holder, so a
     * waiter gets the result as the screen closes.
     */
    public void finishWithState(Bundle bundle) {
        ResultBundleHolder.getInstance().setBundle(bundle);
        finish();
    }



    /**
     * Reads the card at this list position, records its agrNo and name fields, gives the dialog a
     * fresh 60-second countdown and fills the dialog's labels.
     */
    private void showCardInfo(int position) {
        BindCardInfo currCardInfo = cardList.get(position);
        extras.putString("bnkName", currCardInfo.bnkName);
        extras.putString("crdNoLast", currCardInfo.crdNoLast);
        countDownTimer = new SmsCountDownTimer(60000L, 1000L, payDialog.getCodeView,
                getResources().getColorStateList(R.color.lkl_gray), getResources().getColorStateList(R.color.basic_color),
                "s后重发", "发送验证码");
        // The amount goes through AmountUtils.formatAmount with 2 as its second argument.
        payDialog.payMoneyView.setText(AmountUtils.formatAmount(totalAmount, 2));
        payDialog.merchantNameView.setText(extras.getString("mercCnm"));
        String bnkName = currCardInfo.bnkName;
        String cardType = "";
        // crdTyp "0" appends 借记卡 and "1" appends 信用卡; any other value leaves no suffix. For
        // example, bnkName "B", crdTyp "1" and crdNoLast "6789" show B信用卡(6789).
        switch (currCardInfo.crdTyp) {
            case "0":
                cardType = "借记卡";
                break;
            case "1":
                cardType = "信用卡";
                break;

        }
        String last4Num = currCardInfo.crdNoLast;
        payDialog.payTypeView.setText(bnkName + cardType + "(" + last4Num + ")");
        payDialog.bankPhoneView.setText(currCardInfo.bnkPhone);
        agrNo = currCardInfo.agrNo;
        // Clears any code typed for a previously opened card.
        payDialog.msgCodeInput.setText("");
        payDialog.show();
        // Listeners are set anew on every open, replacing those from the previous card.
        payDialog.payTypeLayout.setOnClickListener(new DismissDialogListener(this));
        payDialog.merchantNameLayout.setOnClickListener(new OpenMercNameListener(this));
        payDialog.getCodeView.setOnClickListener(new ConfirmClickListener(this));
        payDialog.commitButton.setOnClickListener(new SmsCodeSubmitListener(this));


    }

}
