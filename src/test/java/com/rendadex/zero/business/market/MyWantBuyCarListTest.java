/*
 * Builds the list of buying requests against a single queued page, checks the first-page request,
 * then idles and lays out the list until its row appears. It checks the row's name and colour,
 * confirms the no-data view is hidden, and expects a click to start the detail with the row's
 * productId.
 */
package com.rendadex.zero.business.market;

import com.rendadex.zero.test.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** 我发布的求购 lists my buying requests; a request opens its detail with its productId. */
@RunWith(RobolectricTestRunner.class)
public class MyWantBuyCarListTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Fields initialise in declaration order, so rule already exists here, and this is the server
     * the rule manages.
     */
    private final MockWebServer server = rule.server;

    @Test
    public void listsRequestsAndOpensDetail() throws Exception {
        // The request goes out while the activity is set up, so the answer must be queued first.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":{\"pages\":1,\"records\":["
                + "{\"productId\":\"p7\",\"tradingName\":\"宝马 3系 2021款\",\"carOuterColor\":\"白色\",\"cycleDescribes\":\"一个月内\"}]}}"));
        MyWantBuyCarListActivity activity = Robolectric.buildActivity(MyWantBuyCarListActivity.class).setup().get();
        // The result is null if nothing arrives within 5 seconds, and the next assertion then
        // fails on getPath.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The first page is asked for with a page size of 10.
        assertEquals("/api/agent/v1/agent/buyerEntrust/bazaarSubmitList?currentPage=1&pageSize=10", request.getPath());

        RecyclerView list = activity.findViewById(R.id.rv_want_buy_car_list);
        // Up to 300 rounds of idle, layout and a 10 ms sleep, about 3 s, run until the adapter has
        // an item and the list holds a child.
        for (int i = 0; i < 300 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            Thread.sleep(10);
        }
        View item = list.getChildAt(0);
        assertEquals("宝马 3系 2021款", ((TextView) item.findViewById(R.id.tv_want_buy_car_name)).getText().toString());
        assertEquals("白色", ((TextView) item.findViewById(R.id.tv_item_buy_car_color)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data).getVisibility());

        item.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWantBuyCarDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p7", next.getStringExtra("productId"));
    }
}
