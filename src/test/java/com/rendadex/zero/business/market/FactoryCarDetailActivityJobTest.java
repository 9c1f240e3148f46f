/*
 * Runs two flows against path-based dispatchers. The first selects the market tab in MainActivity,
 * waits for the factory list's first row, checks its joined name and expects a click to start
 * FactoryCarDetailActivity with productId f1. The second starts the detail through its Launcher
 * and chooses the picker's default city. It orders, checks the create body, opens
 * FactoryCarOrderDetailActivity from the started intent, checks its deposit, state and address,
 * and expects payment to start PayActivity with the order number and amount. Any other path gets
 * EmptyAnswers.data.
 */
package com.rendadex.zero.business.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.market.order.FactoryCarOrderDetailActivity;
import com.rendadex.zero.business.pay.PayActivity;
import com.rendadex.zero.test.EmptyAnswers;
import com.rendadex.zero.test.ServerRule;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A factory car is ordered for a chosen city; its factory order shows the deposit to pay and opens the payment. */
@RunWith(RobolectricTestRunner.class)
public class FactoryCarDetailActivityJobTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * This reads a TextView's current text by id and fails with a ClassCastException if the view
     * is another type.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void factoryTabOpensCar() throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                return new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"data\":" + (r.getPath().contains("car/morePage")
                        ? "{\"pages\":1,\"records\":[{\"productId\":\"f1\",\"brand\":\"比亚迪\",\"carSeries\":\"汉\",\"carModel\":\"2024款\"}]}}"
                        : EmptyAnswers.data(r.getPath()) + "}"));
            }
        });
        com.rendadex.zero.MainActivity main = Robolectric.buildActivity(com.rendadex.zero.MainActivity.class).setup().get();
        // Selecting the market item through the navigation field switches the visible page without
        // a click.
        main.bottomNavigation.setSelectedItemId(R.id.market);
        androidx.recyclerview.widget.RecyclerView[] list = {null};
        // The list can be absent until the market page is built, so the condition returns false
        // while findViewById gives null.
        ServerRule.await(() -> { list[0] = main.findViewById(R.id.rv_factory_data);
            if (list[0] == null) return false;
            // The list is laid out again each round so rows bound since the last round become
            // children.
            list[0].measure(0, 0); list[0].layout(0, 0, 1000, 2000); return list[0].getChildCount() > 0; });
        View item = list[0].getChildAt(0);
        assertEquals("比亚迪 汉 2024款", ((TextView) item.findViewById(R.id.tv_item_factory_car_name)).getText().toString());
        item.performClick();
        Intent[] open = {null};
        // Started intents are consumed until the detail one appears, and others are dropped.
        ServerRule.await(() -> { Intent i = shadowOf(main).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(FactoryCarDetailActivity.class.getName())) open[0] = i;
            return open[0] != null; });
        assertEquals("f1", open[0].getStringExtra("productId"));
    }

    @Test
    public void carThenOrderPay() throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath(), ok = "{\"success\":true,\"code\":\"200\",\"data\":";
                return new MockResponse().setBody(ok + (p.contains("car/details/f1") ? "{\"productId\":\"f1\",\"brand\":\"比亚迪\","
                        + "\"carSeries\":\"汉\",\"carModel\":\"2024款\",\"basisPrice\":\"21.5\",\"factoryAbbreviations\":\"比亚迪工厂\"}}"
                        : p.contains("hostFactoryCarOrder/detail/fo1") ? "{\"province\":\"广东\",\"city\":\"深圳\",\"carOrderDetailVO\":{\"orderNo\":\"fo1\","
                        + "\"state\":\"WAIT_FOR_PAYMENT\",\"title\":\"比亚迪 汉\",\"deposit\":5000,\"totalPrice\":\"215000\"}}}"
                        : p.contains("hostFactoryCarOrder/create") ? "\"{\\\"orderNo\\\":\\\"fo1\\\"}\"}" : EmptyAnswers.data(p) + "}"));
            }
        });
        ZeroAppliction app = ZeroAppliction.getInstance();
        // The Launcher starts from the application, so the intent is read from the application's
        // shadow, not an activity's.
        FactoryCarDetailActivity.Launcher.start(app, "f1");
        FactoryCarDetailActivity car = Robolectric.buildActivity(FactoryCarDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ServerRule.await(() -> text(car, R.id.tv_factory_detail_price).length() > 0);
        // The detail title joins brand, series and model with two spaces, while the list row uses
        // one.
        assertEquals("比亚迪  汉  2024款", text(car, R.id.tv_factory_detail_title));
        assertEquals("比亚迪工厂", text(car, R.id.tv_factory_store_name));

        car.findViewById(R.id.selectCityLayout).performClick();
        java.util.ArrayList<View> ok = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches visible text, and get(0) throws if the picker shows no such
        // button.
        car.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        // No wheel is moved, so the picker returns its first entry for both province and city.
        assertEquals("北京市 北京市", text(car, R.id.cityTv));
        car.findViewById(R.id.orderTv).performClick();
        RecordedRequest create = server.take();
        while (!create.getPath().contains("hostFactoryCarOrder/create")) create = server.take();
        JSONObject body = new JSONObject(create.getBody().readUtf8());
        // The province comes from the picker above, and the quantity is always sent as 1.
        assertEquals("f1 北京市 1", body.getString("productId") + " " + body.getString("province") + " " + body.getInt("num"));
        Intent[] open = {null};
        ServerRule.await(() -> { Intent i = shadowOf(car).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(FactoryCarOrderDetailActivity.class.getName())) open[0] = i;
            return open[0] != null; });
        FactoryCarOrderDetailActivity order = Robolectric.buildActivity(FactoryCarOrderDetailActivity.class, open[0]).setup().get();
        ServerRule.await(() -> text(order, R.id.tv_factory_order_car_name).length() > 0);
        assertEquals("比亚迪 汉", text(order, R.id.tv_factory_order_car_name));
        // The state WAIT_FOR_PAYMENT is shown as 待支付.
        assertEquals("待支付", text(order, R.id.tv_factory_car_order_payType));
        // The deposit 5000 is shown with two decimals.
        assertEquals("5000.00", text(order, R.id.tv_factory_order_pay_deposit));
        // Province and city are joined with no separator.
        assertEquals("广东深圳", text(order, R.id.rv_factory_order_address));
        assertEquals(View.VISIBLE, order.findViewById(R.id.ll_factory_order_total_price).getVisibility());
        order.findViewById(R.id.ll_factory_car_order_pay).performClick();
        Intent[] pay = {null}; // the progress dialog screen may start first
        ServerRule.await(() -> { Intent i = shadowOf(order).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(PayActivity.class.getName())) pay[0] = i;
            return pay[0] != null; });
        assertEquals("fo1", pay[0].getStringExtra("id"));
        // 500000 is the 5000 deposit times 100.
        assertEquals(500000L, pay[0].getLongExtra("price", 0));
    }
}
