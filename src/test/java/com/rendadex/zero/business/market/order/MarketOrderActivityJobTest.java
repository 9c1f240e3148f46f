/*
 * Tests the market order list and detail screens against a mock server. server.answer sets the
 * body for coming requests and can be chained for several, and server.take hands back the recorded
 * requests, so each test sets its answer before building the screen that asks. The first test goes
 * from the list to the detail, then checks the pay intent and a cancel that reloads the detail as
 * closed. The second lists an order with no products, and the third checks that the chosen status
 * tab survives recreate.
 */
package com.rendadex.zero.business.market.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.dialog.ConfirmDialog;
import com.rendadex.zero.R;
import com.rendadex.zero.business.pay.PayActivity;
import com.rendadex.zero.test.ServerRule;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** My market orders list an order; its detail offers pay and cancels it. */
@RunWith(RobolectricTestRunner.class)
public class MarketOrderActivityJobTest {
    @Rule public ServerRule server = new ServerRule();
    /**
     * This is a detail answer cut off inside the state string; each use appends a state and the
     * closing quote and braces. Its totalPrice of 500000 reaches the pay intent.
     */
    private static final String ORDER = "{\"success\":true,\"code\":\"200\",\"data\":{\"orderNo\":\"o1\",\"extendFlow\":\"NO\",\"totalPrice\":500000,"
            + "\"stateChangeRecordList\":[{\"dateTime\":\"2024-05-01 10:00:00\"}],\"productList\":[{\"productTitle\":\"奥迪A4L\",\"tags\":\"现车\"}],\"state\":\"";

    @Test
    public void listOpensDetailPayAndCancel() throws Exception {
        server.answer("{\"success\":true,\"code\":\"200\",\"data\":{\"pages\":1,\"records\":[{\"orderNo\":\"o1\",\"state\":\"WAIT_FOR_PAYMENT\","
                + "\"productList\":[{\"productTitle\":\"奥迪A4L\",\"tags\":\"现车,热卖\",\"type\":\"STORE_CAR\"}]}]}}");
        MarketOrderActivity orders = Robolectric.buildActivity(MarketOrderActivity.class).setup().get();
        // The first page is requested with current=1 and size=10 and no state filter.
        assertEquals("/api/app/v1/order/page?current=1&size=10", server.take().getPath());
        RecyclerView list = orders.findViewById(R.id.mRecyclerView);
        ServerRule.await(() -> { list.measure(0, 0); list.layout(0, 0, 1000, 2000); return list.getChildCount() > 0; });
        View item = list.getChildAt(0);
        assertEquals("奥迪A4L", ((TextView) item.findViewById(R.id.item_market_order_list_title)).getText().toString());
        // A WAIT_FOR_PAYMENT order shows "去支付" on its row.
        assertEquals("去支付", ((TextView) item.findViewById(R.id.item_market_order_list_pay)).getText().toString());
        item.performClick();
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(MarketOrderDetailActivity.class.getName(), open.getComponent().getClassName());

        server.answer(ORDER + "WAIT_FOR_PAYMENT\"}}");
        MarketOrderDetailActivity detail = Robolectric.buildActivity(MarketOrderDetailActivity.class, open).setup().get();
        assertEquals("/api/app/v1/order/detail/o1", server.take().getPath());
        TextView state = detail.findViewById(R.id.payTypeTv);
        // The state text stays empty until the detail answer has been parsed, so the test waits
        // for any text.
        ServerRule.await(() -> state.getText().length() > 0);
        assertEquals("待付款", state.getText().toString());
        TextView pay = detail.findViewById(R.id.payTv);
        assertEquals("去支付", pay.getText().toString());
        pay.performClick();
        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("o1", payIntent.getStringExtra("id"));
        // The price extra is the raw totalPrice of 500000 as a long, not a formatted amount.
        assertEquals(500000L, payIntent.getLongExtra("price", 0));

        // Two answers are set: "ok" for the cancel request, then the reloaded detail in state
        // CLOSE.
        server.answer("{\"success\":true,\"code\":\"200\",\"data\":\"ok\"}").answer(ORDER + "CLOSE\"}}");
        detail.findViewById(R.id.cancelTv).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        // The first request after confirming must be the cancel PUT for o1; the detail reload
        // comes after it.
        RecordedRequest cancel = server.take();
        assertEquals("PUT /api/app/v1/order/orderCancel/o1", cancel.getMethod() + " " + cancel.getPath());
        // After the reload, CLOSE shows "已取消" and hides the pay button.
        ServerRule.await(() -> "已取消".contentEquals(state.getText()));
        assertEquals("已取消", state.getText().toString());
        assertEquals(View.GONE, pay.getVisibility());
    }

    @Test
    public void orderWithoutProductsIsListed() throws Exception {
        // The order has an empty productList, yet its row must still be built with its pay label.
        server.answer("{\"success\":true,\"code\":\"200\",\"data\":{\"pages\":1,\"records\":[{\"orderNo\":\"o2\",\"state\":\"WAIT_FOR_PAYMENT\",\"productList\":[]}]}}");
        MarketOrderActivity orders = Robolectric.buildActivity(MarketOrderActivity.class).setup().get();
        server.take();
        RecyclerView list = orders.findViewById(R.id.mRecyclerView);
        ServerRule.await(() -> { list.measure(0, 0); list.layout(0, 0, 1000, 2000); return list.getChildCount() > 0; });
        assertEquals("去支付", ((TextView) list.getChildAt(0).findViewById(R.id.item_market_order_list_pay)).getText().toString());
    }

    @Test
    public void statusTabKeptWhenRecreated() throws Exception {
        server.server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override public okhttp3.mockwebserver.MockResponse dispatch(RecordedRequest r) {
                return new okhttp3.mockwebserver.MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"data\":{\"pages\":1,\"records\":[]}}");
            }
        });
        ActivityController<MarketOrderActivity> orders = Robolectric.buildActivity(MarketOrderActivity.class).setup();
        ((ViewPager2) orders.get().findViewById(R.id.mViewPager2)).setCurrentItem(1, false);
        // Tab 1 filters by WAIT_FOR_PAYMENT; its first page is the request that must come again
        // after recreate.
        String waiting = "/api/app/v1/order/page?state=WAIT_FOR_PAYMENT&current=1&size=10";
        RecordedRequest r;
        // Earlier requests, such as the unfiltered first tab's, are skipped until the waiting-tab
        // page is seen.
        do r = server.take(); while (!waiting.equals(r.getPath()));
        orders.recreate();
        // After recreate, the restored screen must request the same filtered page; a null take
        // ends the loop and fails the assert.
        do r = server.take(); while (r != null && !waiting.equals(r.getPath()));
        assertEquals(waiting, r == null ? null : r.getPath());
    }
}
