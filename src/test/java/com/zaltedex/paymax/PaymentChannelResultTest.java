/*
 * Checks that each payment channel turns its own outcome signal into a PayResult code. The signals
 * are Lakala's payState bundle, Alipay's resultStatus string, WeChat's BaseResp errCode and the
 * Alipay-token server reply. Every channel reports through results::add into one shared list, and
 * the helpers empty it with remove(0) so one test can check several outcomes in turn. Robolectric
 * supplies the activities and the main looper. The token test points the SDK at a MockWebServer
 * through the zero.server system property, then polls the looper until the asynchronous result
 * arrives.
 */
package com.zaltedex.paymax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zaltedex.paymax.channel.AlipayAppPayment;
import com.zaltedex.paymax.channel.LklPayment;
import com.zaltedex.paymax.channel.WeChatPayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** How each channel reports its end: 2000 paid, 4004 cancelled, 4005 (or another 4xxx) failed. */
@RunWith(RobolectricTestRunner.class)
public class PaymentChannelResultTest {
    /**
     * Shared sink for every PayResult. The helpers take out index 0 right after each call, so the
     * next case finds its own result first; the token test instead reads by index and keeps both
     * results.
     */
    private final List<PayResult> results = new ArrayList<>();

    /**
     * Feeds LklPayment's handler a Message whose obj is a Bundle holding payState, with no Lakala
     * app involved, and returns the code reported.
     */
    private int lakalaState(String payState) {
        LklPayment payment = new LklPayment(results::add, "{}");
        Bundle bundle = new Bundle();
        bundle.putString("payState", payState);
        Message msg = Message.obtain();
        msg.obj = bundle;
        // handleMessage runs synchronously here, so the result is already in the list on the next
        // line without idling any looper.
        payment.handler.handleMessage(msg);
        return results.remove(0).code;
    }

    @Test
    public void lakalaPayState() {
        // payState "0" gives 2000, "1" gives the failure 4005 and "2" gives the cancel 4004.
        assertEquals(2000, lakalaState("0"));
        assertEquals(4005, lakalaState("1"));
        assertEquals(4004, lakalaState("2"));
    }

    @Test
    public void lakalaRejectsBadOrderData() {
        Activity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        new LklPayment(results::add, "not json").startPay(activity);
        // The unparseable order data is reported as 4001 by the time startPay returns, since the
        // result is read without waiting.
        assertEquals(4001, results.get(0).code);
    }

    @Test
    public void alipayResultStatus() {
        // parseResult is static and reads Alipay's key={value}; string. 8000 (still processing)
        // gets its own code 4201, not success.
        assertEquals(2000, AlipayAppPayment.parseResult("resultStatus={9000};memo={ok};result={}").code);
        assertEquals(4004, AlipayAppPayment.parseResult("resultStatus={6001};memo={用户取消};result={}").code);
        assertEquals(4005, AlipayAppPayment.parseResult("resultStatus={4000};memo={失败};result={}").code);
        assertEquals(4201, AlipayAppPayment.parseResult("resultStatus={8000};memo={处理中};result={}").code);
        // A string with no resultStatus at all falls back to the generic failure 4005 instead of
        // throwing.
        assertEquals(4005, AlipayAppPayment.parseResult("garbage").code);
    }

    private int weChat(int errCode) {
        Activity host = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        WeChatPayment payment = new WeChatPayment(results::add, "wxAppId", "tok", "gh_1", "pages/pay");
        payment.startPay(host);
        // handleWxIntent gets a second activity and an empty Intent, after startPay and before the
        // response is fed by hand.
        payment.handleWxIntent(Robolectric.buildActivity(PaymentActivity.class).setup().get(), new Intent());
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_PAY_BY_WX;
            }
        };
        // Only errCode varies between cases; the type is fixed to the pay command.
        resp.errCode = errCode;
        payment.onResp(resp);
        return results.remove(0).code;
    }

    @Test
    public void weChatErrCode() {
        assertEquals(2000, weChat(BaseResp.ErrCode.ERR_OK));
        assertEquals(4004, weChat(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(4005, weChat(BaseResp.ErrCode.ERR_COMM));
    }

    @Test
    public void alipayTokenPostsTokenAndReportsRefusalOrFailedRequest() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"returnCode\":\"999999\",\"returnMessage\":\"订单已关闭\"}"));
        server.start();
        // Set before any SDK call and cleared in finally, so later tests do not inherit the mock
        // server's address.
        System.setProperty("zero.server", server.url("/").toString());
        try {
            Activity activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();
            PaymaxSDK.payWithAliToken("{\"orderId\":\"O1\",\"token\":\"T 1\"}", activity, results::add);
            // The result comes back asynchronously: this idles the main looper and sleeps 10 ms,
            // up to 500 times (about 5 s), until something arrives.
            for (int i = 0; i < 500 && results.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(4005, results.get(0).code);
            // A 200 reply with returnCode 999999 still ends as 4005, and its returnMessage becomes
            // desc.
            assertEquals("订单已关闭", results.get(0).desc);
            okhttp3.mockwebserver.RecordedRequest sent = server.takeRequest();
            assertTrue(sent.getPath().endsWith("/QRCodePaymentCommitSdk.xhtml"));
            // The token is form-encoded, so the space in "T 1" becomes '+', and orderId is not in
            // the body.
            assertEquals("token=T+1", sent.getBody().readUtf8());

            // An HTTP 500 with no body must also end as 4005; results already holds the first
            // result, so the loop below waits for a second one.
            server.enqueue(new MockResponse().setResponseCode(500));
            PaymaxSDK.payWithAliToken("{\"orderId\":\"O1\",\"token\":\"T 1\"}", activity, results::add);
            for (int i = 0; i < 500 && results.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(4005, results.get(1).code);
        } finally {
            System.clearProperty("zero.server");
            server.shutdown();
        }
    }
}
