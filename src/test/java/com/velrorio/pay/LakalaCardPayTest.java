/*
 * Runs the LklPayment card-pay screens under Robolectric against a local MockWebServer. Its
 * dispatcher records every request in sent and answers each one by the servlet name in its path,
 * using the answers map and falling back to a failure body. The first two tests start from
 * LklPayment.startPay on a PaymentActivity, follow the screens it opens and collect the PayResult
 * passed to its callback. The others build a single screen directly from the extras that flow()
 * makes. Assertions read both the screens' views and the form bodies the app posted.
 */
package com.velrorio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velrorio.pay.common.AmountUtils;
import com.velrorio.pay.ui.activity.SDK_StartJarActivity;
import com.velrorio.pay.ui.activity.cardPay.BindCardActivity;
import com.velrorio.pay.ui.activity.cardPay.InputCardNoActivity;
import com.velrorio.pay.ui.activity.cardPay.InputMessageCodeActivity;
import com.velrorio.pay.ui.activity.payResult.SuccessActivity;
import com.zaltedex.paymax.PayResult;
import com.zaltedex.paymax.PaymentActivity;
import com.zaltedex.paymax.channel.LklPayment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The Lakala card-pay flow, started as LklPayment starts it, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class LakalaCardPayTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Maps a servlet name, the last path segment without .do, to the JSON body returned for it.
     * Each test fills it before its first request.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Every request in arrival order, added from the server's dispatcher thread.
     */
    private final List<RecordedRequest> sent = new ArrayList<>();
    private LklPayment payment;
    /**
     * A charge as LklPayment reads it. totalAmount 1234 is in fen and shows as 12.34. merchantId
     * M001 and merchantUserNo U001 reappear in the posted bodies.
     */
    private static final String CHARGE = "{\"channel\":\"lakala\",\"credential\":{\"lakala\":{\"merchantOrderNo\":\"NO1\","
            + "\"token\":\"0123456789abcdefTOKEN\",\"totalAmount\":1234,\"orderTime\":\"20260101120000\","
            + "\"merchantName\":\"示例商户\",\"merchantId\":\"M001\",\"merchantUserNo\":\"U001\"}}}";

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                sent.add(request);
                String name = request.getPath().replaceAll(".*/|\\.do$", "");
                // An unlisted servlet gets returnCode MHC99999 instead of the MHC00000 that ok()
                // sets. refusedMerchantEndsThePaymentAsFailed relies on this for QryMercInfo.
                return new MockResponse().setBody(answers.getOrDefault(name, "{\"returnCode\":\"MHC99999\",\"message\":\"no answer\"}"));
            }
        });
        server.start();
        System.setProperty("zero.server", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("zero.server");
        server.shutdown();
    }

    /**
     * Wraps the given fields in a body with returnCode MHC00000, the code these tests use for a
     * successful answer.
     */
    private static String ok(String fields) {
        return "{\"returnCode\":\"MHC00000\",\"message\":\"成功\"," + fields + "}";
    }

    /**
     * Runs the main looper and then checks the condition, every 10 ms for up to 500 rounds. On
     * timeout it throws AssertionError, so a stalled flow is reported as a timeout and not as a
     * later null.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand back the intent it found, since a lambda can
        // only capture effectively final locals.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private String body(String servlet) {
        // Returns the body of the first request to that servlet, or null if none was sent.
        // readUtf8 consumes the buffer, so each body can be read only once.
        for (RecordedRequest r : sent) if (r.getPath().endsWith("/" + servlet + ".do")) return r.getBody().readUtf8();
        return null;
    }

    @Test
    public void boundCardListedAndBackReportsCancelled() throws Exception {
        // The three answers startPay needs before the card list shows: merchant info, the payment
        // user P01, then one bound card.
        answers.put("QryMercInfo", ok("\"mercCnm\":\"示例商户\""));
        answers.put("GetPaySysUserNo", ok("\"isExist\":\"1\",\"loginChk\":\"0\",\"userNo\":\"P01\",\"userName\":\"张三\""));
        answers.put("QryBindCrdInfo", ok("\"bindCrdrdNum\":\"1\",\"data\":[{\"agrNo\":\"A1\",\"bnkNo\":\"0308\","
                + "\"bnkName\":\"招商银行\",\"crdTyp\":\"0\",\"crdNoLast\":\"1234\",\"dayAmtLimit\":\"5000\"}]"));
        // LklPayment starts its screens from a host activity, so one is built and resumed first.
        Activity host = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        List<PayResult> results = new ArrayList<>();
        payment = new LklPayment(results::add, CHARGE); // held, as the channel's caller holds it
        payment.startPay(host);

        // Robolectric only records the activity that startPay launched; building it from that
        // intent is what runs it.
        SDK_StartJarActivity cards = Robolectric.buildActivity(SDK_StartJarActivity.class, nextStarted()).setup().get();
        // The bound-card query is answered asynchronously, so waiting on the adapter count makes
        // sure the row exists.
        waitFor(() -> cards.cardAdapter.getCount() == 1);
        View row = cards.cardAdapter.getView(0, null, cards.cardListView);
        assertEquals("招商银行", ((TextView) row.findViewById(R.id.tv_bankName)).getText().toString());
        // The last digits from crdNoLast are shown wrapped in the label asserted here.
        assertEquals("尾号(1234)", ((TextView) row.findViewById(R.id.tv_lastBankNo)).getText().toString());
        // Each request carries a value from the step before it: the charge's merchantId, then its
        // merchantUserNo, then the userNo P01 returned by GetPaySysUserNo.
        assertTrue(body("QryMercInfo").contains("merchantId=M001"));
        assertTrue(body("GetPaySysUserNo").contains("mercUserNo=U001"));
        assertTrue(body("QryBindCrdInfo").contains("userNo=P01"));
        // Only the first recorded request is checked for the sdkVersion header.
        assertEquals("2.0.1", sent.get(0).getHeader("sdkVersion"));

        cards.cardListView.performItemClick(row, 0, 0);
        // 1234 fen formatted with two decimals gives 12.34. The pay type joins the bank name, the
        // debit-card label for crdTyp 0 and the last digits.
        assertEquals("12.34", cards.payDialog.payMoneyView.getText().toString());
        assertEquals("招商银行借记卡(1234)", cards.payDialog.payTypeView.getText().toString());

        // Back on the card list ends the flow, and the callback is expected to receive code 4004.
        cards.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> !results.isEmpty());
        assertEquals(4004, results.get(0).code);
    }

    @Test
    public void refusedMerchantEndsThePaymentAsFailed() throws Exception {
        Activity host = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        List<PayResult> results = new ArrayList<>();
        payment = new LklPayment(results::add, CHARGE);
        // No answers are set, so QryMercInfo gets the MHC99999 fallback, and the flow is expected
        // to end with code 4005.
        payment.startPay(host);
        waitFor(() -> !results.isEmpty());
        assertEquals(4005, results.get(0).code);
        assertTrue(body("QryMercInfo").contains("merchantId=M001"));
    }

    /**
     * Extras the card screens read, standing in for what earlier screens pass on: merchant and
     * user ids, token, amount in fen and merchant name.
     */
    private static Bundle flow() {
        Bundle b = new Bundle();
        b.putString("merchantId", "M001");
        b.putString("mercUserNo", "U001");
        b.putString("token", "0123456789abcdefTOKEN");
        b.putString("totalAmount", "1234");
        b.putString("mercCnm", "示例商户");
        return b;
    }

    @Test
    public void amountsInFenShowInYuan() {
        // Formats a fen amount with two decimals: 5 gives 0.05, 100 gives 1.00, and empty or null
        // input gives 0.00.
        assertEquals("0.05", AmountUtils.formatAmount("5", 2));
        assertEquals("1.00", AmountUtils.formatAmount("100", 2));
        assertEquals("0.00", AmountUtils.formatAmount("", 2));
        assertEquals("0.00", AmountUtils.formatAmount(null, 2));
    }

    @Test
    public void cardNumberMustHave14To19Digits() throws Exception {
        answers.put("QryCrdInfo", ok("\"isSupport\":\"1\",\"bnkNo\":\"0308\",\"bnkName\":\"招商银行\",\"crdTyp\":\"0\",\"crdNoLast\":\"4321\""));
        InputCardNoActivity screen = Robolectric.buildActivity(InputCardNoActivity.class,
                new Intent().putExtras(flow())).setup().get();
        assertEquals("12.34", screen.payMoneyView.getText().toString());

        // 13 digits is one short of the minimum, and the next value's 20 is one past 19. Neither
        // sends a request, as checked below.
        screen.cardNoEdit.setText("6225880112345");
        screen.nextButton.performClick();
        assertEquals("卡号不能小于14位", ShadowToast.getTextOfLatestToast());
        screen.cardNoEdit.setText("62258801123456789012");
        screen.nextButton.performClick();
        assertEquals("卡号不能大于19位", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());

        // 16 digits passes the length check, so QryCrdInfo is posted with the full number. Its
        // answer with isSupport 1 leads to BindCardActivity with the bank name.
        screen.cardNoEdit.setText("6225880187654321");
        screen.nextButton.performClick();
        Intent bind = nextStarted();
        assertEquals(BindCardActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("招商银行", bind.getStringExtra("bnkName"));
        assertTrue(body("QryCrdInfo").contains("crdNo=6225880187654321"));
    }

    @Test
    public void smsCodeIsRequiredThenPaymentSucceeds() throws Exception {
        // Answer for the servlet the confirm button posts to; its ordNo is enough to reach
        // SuccessActivity.
        answers.put("BindQuickCrdPayBySdk", ok("\"ordNo\":\"L1\""));
        Bundle extras = flow();
        extras.putString("bnkPhone", "13812345678");
        extras.putString("bnkName", "招商银行");
        extras.putString("crdNoLast", "4321");
        InputMessageCodeActivity screen = Robolectric.buildActivity(InputMessageCodeActivity.class,
                new Intent().putExtras(extras)).setup().get();
        // The phone number keeps its first three and last four digits, with four stars between
        // them.
        assertEquals("138****5678", screen.bankPhoneView.getText().toString());

        screen.sureButton.performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // An empty code is rejected on the device, before any request is sent.
        assertTrue(sent.isEmpty());

        screen.msgCodeEdit.setText("123456");
        screen.sureButton.performClick();
        Intent success = nextStarted();
        assertTrue(body("BindQuickCrdPayBySdk").contains("smsCode=123456"));
        SuccessActivity done = Robolectric.buildActivity(SuccessActivity.class, success).setup().get();
        // 1234 fen shows as 12.34 with the yuan sign appended. The pay type is the bank name
        // followed by the last digits in parentheses.
        assertEquals("12.34元", done.amountView.getText().toString());
        assertEquals("招商银行(4321)", done.payTypeView.getText().toString());
    }
}
