/*
 * Drives PayActivity through a union-pay order using the ServerRule server's response queue. The
 * pay types load, and the pay button sends orderPrePay with the order number and the type's code.
 * Three channel results are then fed straight into onActivityResult. cancel and fail only show a
 * toast and keep the screen open; success queries payInfo with the paymentSn from the prepay
 * answer and, given SUCCESS, the screen finishes.
 */
package com.rendadex.zero.business.pay;

import com.rendadex.zero.test.ServerRule;

import static com.rendadex.zero.business.wallet.WalletWithdrawJobTest.toast;
import static com.rendadex.zero.business.wallet.WalletWithdrawJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BasePopupView;
import com.rendadex.zero.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** PayActivity: the order is pre-paid with the chosen channel, and the channel's answer is read (cancelled, failed, paid). */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * The rule's own server, so the responses queued here answer the requests the screen sends.
     */
    private final MockWebServer server = rule.server;

    /**
     * The channel's answer is carried in the pay_result extra.
     */
    private static Intent result(String value) {
        return new Intent().putExtra("pay_result", value);
    }

    @Test
    public void readsTheChannelResult() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":[{\"code\":\"UNION_PAY_APP\",\"name\":\"银联支付\",\"payDefault\":true}]}"));
        Intent intent = new Intent().setClassName("com.rendadex.zero", PayActivity.class.getName())
                .putExtra("id", "o1").putExtra("price", 10500L);
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // The long price 10500 is shown as ¥105, that is, divided by 100.
        assertEquals("¥105", ((TextView) activity.findViewById(R.id.priceTv)).getText().toString());
        assertEquals("/api/pay/lakala/source", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        RecyclerView types = activity.findViewById(R.id.mRecyclerView);
        waitFor(() -> types.getAdapter().getItemCount() == 1);

        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":{\"paymentSn\":\"p1\",\"unionPayOrderResult\":\"tn1\"}}"));
        // onClick is called directly, with the pay button as its argument.
        activity.onClick(activity.findViewById(R.id.payTv));
        RecordedRequest prePay = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/order/v1/order/orderPrePay", prePay.getPath());
        // orderNo is the id extra, and payType is the code of the type marked payDefault.
        assertEquals("{\"orderNo\":\"o1\",\"payType\":\"UNION_PAY_APP\"}", prePay.getBody().readUtf8());
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only the decor view's last child is checked, since a newly added popup sits on top.
        waitFor(() -> !(decor.getChildAt(decor.getChildCount() - 1) instanceof BasePopupView)); // the prePay answer is handled

        // Request code 10 and result code 0; only the pay_result extra changes between the three
        // calls.
        activity.onActivityResult(10, 0, result("cancel"));
        assertEquals("取消支付！", toast());
        activity.onActivityResult(10, 0, result("fail"));
        assertEquals("支付失败！", toast());
        assertFalse(activity.isFinishing());

        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":\"SUCCESS\"}"));
        activity.onActivityResult(10, 0, result("success"));
        // Three requests in all: source, orderPrePay and payInfo.
        waitFor(() -> server.getRequestCount() >= 3);
        // p1 is the paymentSn from the prepay answer.
        assertEquals("/api/order/v1/order/payInfo/p1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
