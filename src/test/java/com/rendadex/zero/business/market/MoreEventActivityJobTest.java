package com.rendadex.zero.business.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.market.order.MarketOrderDetailActivity;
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

/** A store's running events open a group buy, which shows its car and is joined by an order. */
@RunWith(RobolectricTestRunner.class)
public class MoreEventActivityJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void eventToGroupBuyOrder() throws Exception {
        // Answers by path, so the order in which the screens send their requests does not matter.
        // Any path not matched gets an empty array.
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath(), ok = "{\"success\":true,\"code\":\"200\",\"data\":";
                // The list entry is CUSTOM but the detail is SPECIAL_OFFER, so the type labels
                // checked below tell which response each screen drew from.
                return new MockResponse().setBody(ok + (p.contains("start/activity") ? "[{\"productId\":\"g1\",\"name\":\"五一团购\",\"carType\":\"CUSTOM\"}]}"
                        : p.contains("/activity/app/app/g1") ? "{\"productId\":\"g1\",\"snapshotId\":\"gs1\",\"name\":\"五一团购\",\"carId\":\"c1\","
                        + "\"carSnapshotId\":\"cs1\",\"storeName\":\"东城奥迪\",\"carType\":\"SPECIAL_OFFER\",\"guidePrice\":32,\"price\":280000}}"
                        : p.contains("carDetail/kanche/c1") ? "{\"carSeriesName\":\"A4L\",\"carModelName\":\"2024款\"}}"
                        : p.contains("order/create") ? "[\"o9\"]}" : "[]}"));
            }
        });
        Intent intent = new Intent(ZeroAppliction.getInstance(), MoreEventActivity.class).putExtra("storeId", "s9");
        MoreEventActivity events = Robolectric.buildActivity(MoreEventActivity.class, intent).setup().get();
        RecordedRequest sent = server.take();
        // The first request must be the event list for the storeId put in the intent.
        assertEquals("/api/store/v1/store/activity/app/market/start/activity?storeId=s9&count=-1", sent.getPath());
        RecyclerView list = events.findViewById(R.id.mRecyclerView);
        // Rows appear only after a measure and layout, so each check lays the list out by hand.
        ServerRule.await(() -> { list.measure(0, 0); list.layout(0, 0, 1000, 2000); return list.getChildCount() > 0; });
        View item = list.getChildAt(0);
        assertEquals("五一团购", ((TextView) item.findViewById(R.id.item_market_name)).getText().toString());
        assertEquals("定制车", ((TextView) item.findViewById(R.id.item_market_type)).getText().toString());
        item.performClick();
        Intent open = shadowOf(events).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), open.getComponent().getClassName());

        GroupDetailActivity group = Robolectric.buildActivity(GroupDetailActivity.class, open).setup().get();
        TextView car = group.findViewById(R.id.carNameTv);
        ServerRule.await(() -> car.getText().length() > 0);
        assertEquals("A4L 2024款", car.getText().toString());
        assertEquals("五一团购", ((TextView) group.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("东城奥迪", ((TextView) group.findViewById(R.id.storeNameTv)).getText().toString());
        assertEquals("特价车", ((TextView) group.findViewById(R.id.carTypeTv)).getText().toString());

        group.findViewById(R.id.orderTv).performClick();
        RecordedRequest order = server.take();
        while (!order.getPath().contains("order/create")) order = server.take();
        JSONObject body = new JSONObject(order.getBody().readUtf8());
        // The order must pair the event's ids (g1, gs1) from the detail with its car's ids (c1,
        // cs1). Joining all four into one string shows every mismatch at once.
        assertEquals("g1 gs1 c1 cs1", body.getString("activityId") + " " + body.getString("activitySnapshotId") + " "
                + body.getString("productId") + " " + body.getString("productSnapshotId"));
        // This is an array so the lambda can write to it.
        Intent[] next = {null}; // the progress dialog screen may start first
        ServerRule.await(() -> { Intent i = shadowOf(group).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(MarketOrderDetailActivity.class.getName())) next[0] = i;
            return next[0] != null; });
        // The order detail gets the first element of order/create's data array.
        assertEquals("o9", next[0].getStringExtra("id"));
    }
}
