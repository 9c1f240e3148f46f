/*
 * Opens a market car detail for id c1 against a dispatcher that answers by path, so each request
 * gets its answer whatever order it arrives in, and unmatched paths fall back to
 * EmptyAnswers.data. The test checks the rendered name, price, saving and interest count. It then
 * checks the lead body sent by the like button and the order body sent after choosing a version.
 * It ends on the order detail screen carrying the created order id. The token is set first, before
 * the activity is built.
 */
package com.rendadex.zero.business.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.market.order.MarketOrderDetailActivity;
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

/** A market car shows its price and versions, leaves a lead and orders the chosen version. */
@RunWith(RobolectricTestRunner.class)
public class CarsDetailActivityJobTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * Drains recorded requests until one whose path contains the fragment. Skipped requests are
     * discarded, so a later call cannot find one taken here. A null from take ends the search with
     * an AssertionError.
     */
    private RecordedRequest taken(String path) throws Exception {
        for (RecordedRequest r = server.take(); r != null; r = server.take()) if (r.getPath().contains(path)) return r;
        throw new AssertionError("not sent: " + path);
    }

    @Test
    public void leadAndOrder() throws Exception {
        ZeroAppliction.getInstance().mSp.setToken("t1");
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                // The prefix leaves the data value open, so each branch below closes the outer
                // brace itself.
                String p = r.getPath(), ok = "{\"success\":true,\"code\":\"200\",\"data\":";
                // storePrice 28 and guidePrice 32 render as "28.00万" and "立省4.00万!!!", since 32 −
                // 28 = 4.
                return new MockResponse().setBody(ok + (p.contains("carDetail/kanche/c1") ? "{\"productId\":\"p1\",\"snapshotId\":\"n1\","
                        + "\"carSeriesName\":\"A4L\",\"carModelName\":\"2024款\",\"storePrice\":28,\"guidePrice\":32,\"carBrandName\":\"奥迪\","
                        + "\"configEditionDTOList\":[{\"id\":\"sku7\",\"editionName\":\"豪华版\",\"editionPrice\":\"29\"}]}}"
                        : p.contains("collectNumber") ? "{\"clueCount\":3}}" : p.contains("order/create") ? "[\"o9\"]}" : EmptyAnswers.data(p) + "}"));
            }
        });
        Intent intent = new Intent(ZeroAppliction.getInstance(), CarsDetailActivity.class).putExtra("id", "c1");
        CarsDetailActivity car = Robolectric.buildActivity(CarsDetailActivity.class, intent).setup().get();
        TextView name = car.findViewById(R.id.carNameTv), likes = car.findViewById(R.id.tv_car_detail_number_likes);
        // Both the detail answer (name) and the collectNumber answer (likes) must have landed
        // before the assertions.
        ServerRule.await(() -> name.getText().toString().contains("A4L") && likes.getText().length() > 0);
        assertEquals("A4L 2024款", name.getText().toString());
        assertEquals("28.00万", ((TextView) car.findViewById(R.id.priceTv)).getText().toString());
        assertEquals("立省4.00万!!!", ((TextView) car.findViewById(R.id.downPriceTv)).getText().toString());
        assertEquals("3人感兴趣", likes.getText().toString());

        car.findViewById(R.id.ll_car_detail_like).performClick();
        // The count goes from 3 to 4 right after the click, checked without waiting on the lead
        // request.
        assertEquals("4人感兴趣", likes.getText().toString());
        // taken skips any unrelated requests sent since the screen opened.
        JSONObject lead = new JSONObject(taken("agentCollect").getBody().readUtf8());
        assertEquals("p1", lead.getString("carId"));
        assertEquals("奥迪", lead.getString("purposeBrand"));

        // Ordering stays disabled until a version row is chosen.
        assertFalse(car.findViewById(R.id.orderTv).isEnabled());
        RecyclerView versions = car.findViewById(R.id.mRecyclerView);
        // Robolectric creates no child rows until the list is measured and laid out.
        versions.measure(0, 0); versions.layout(0, 0, 1000, 1000);
        versions.getChildAt(0).performClick();
        assertTrue(car.findViewById(R.id.orderTv).isEnabled());
        car.findViewById(R.id.orderTv).performClick();
        JSONObject order = new JSONObject(taken("order/create").getBody().readUtf8());
        // The four fields are joined into one string, so a single assertion covers product, sku7
        // from the version, snapshot and quantity 1.
        assertEquals("p1 sku7 n1 1", order.getString("productId") + " " + order.getString("productSkuId") + " "
                + order.getString("productSnapshotId") + " " + order.getInt("num"));
        // The one-element array lets the lambda store the intent. Each started intent is consumed,
        // and ones for other screens are dropped.
        Intent[] next = {null}; // the progress dialog screen starts first
        ServerRule.await(() -> { Intent i = shadowOf(car).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(MarketOrderDetailActivity.class.getName())) next[0] = i;
            return next[0] != null; });
        assertEquals("o9", next[0].getStringExtra("id"));
    }
}
