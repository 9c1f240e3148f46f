/*
 * Walks the score mall flow against a dispatcher keyed on the request path. The mall lists one
 * goods item, its detail shows 立即兑换, the count dialog stops at a per-person limit of 2, and order
 * confirm totals the chosen count. Each screen is built from the intent the previous screen
 * recorded. settle waits until the server has seen a given total number of requests and then pumps
 * the main looper, so the assertions see the handled responses.
 */
package com.rendadex.zero.business.my.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.my.order.OrderConfirmActivity;

import app.dialog.GoodsCountDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The score mall (banner ads, goods) → goods detail → 立即兑换 → count dialog (per-person limit) → order confirm with the chosen count. */
@RunWith(RobolectricTestRunner.class)
public class ScoreMallExchangeTest {
    /**
     * One server per test instance, answered for its whole life by the dispatcher set in setUp.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Paths are matched by substring, except the product detail, which is matched by
                // suffix; any other path gets data null.
                if (path.contains("userCurSumPoints"))
                    return new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":1000}");
                if (path.contains("bannerList"))
                    return new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":[{\"id\":\"a1\",\"adTip\":1},{\"id\":\"a2\"}]}");
                if (path.contains("/product/app/list"))
                    return new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":{\"pages\":1,"
                            + "\"records\":[{\"id\":\"g1\",\"name\":\"车载香薰\",\"pointPrice\":100}]}}");
                if (path.endsWith("/product/pc/productId/g1"))
                    return new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":{\"id\":\"g1\","
                            + "\"name\":\"车载香薰\",\"restrictionType\":\"NUMBER\",\"restrictionValue\":2,"
                            + "\"saleState\":\"EXCHANGE\",\"pointPrice\":100,\"surplusCount\":5}}");
                return new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":null}");
            }
        });
        server.start();
        System.setProperty("zero.server", server.url("/").toString());
        // The token is stored before any screen starts.
        ZeroAppliction.getInstance().mSp.setToken("tk1");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("zero.server");
        server.shutdown();
    }

    /**
     * First waits up to 300 × 10 ms until the server's running request count, counted since start
     * and not per screen, reaches requests. Then it runs 20 rounds of a 20 ms sleep plus 100 ms of
     * simulated main-looper time, so answers from other threads are posted and shown.
     */
    private void settle(int requests) throws InterruptedException {
        for (int i = 0; i < 300 && server.getRequestCount() < requests; i++) Thread.sleep(10);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void exchangeStopsAtPerPersonLimit() throws Exception {
        ScoreMallActivity mall = Robolectric.buildActivity(ScoreMallActivity.class).setup().get();
        settle(2);
        // Two children, with the goods row second, as its price shows.
        assertEquals(2, mall.recyclerView.getChildCount());
        assertEquals("100积分", ((TextView) mall.recyclerView.getChildAt(1).findViewById(R.id.tv_goods_price)).getText().toString());
        mall.recyclerView.getChildAt(1).performClick();
        Intent intent = shadowOf(mall).getNextStartedActivity();
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // The running total must reach 4 once the detail screen has made its requests.
        settle(4);
        assertEquals("立即兑换", ((TextView) activity.findViewById(R.id.exchange_button)).getText().toString());

        activity.findViewById(R.id.exchange_button).performClick();
        GoodsCountDialog dialog = (GoodsCountDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The limit of 2 comes from restrictionValue in the product answer.
        assertEquals("限购2件", dialog.restrictionText.getText().toString());
        // From 1, the first press gives 2 and the second is refused by the limit of 2.
        dialog.plusButton.performClick();
        dialog.plusButton.performClick();
        assertEquals("2", dialog.countText.getText().toString());

        dialog.confirmText.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, next).setup().get();
        // The running total must reach 5 once order confirm has made its request.
        settle(5);
        // 2 items at 100 points each gives 200.
        assertEquals("合计：200积分", ((TextView) confirm.findViewById(R.id.total_text)).getText().toString());
        // The address answer is data null, so the placeholder 添加地址 is shown.
        assertEquals("添加地址", ((TextView) confirm.findViewById(R.id.address_name_text)).getText().toString());
    }
}
