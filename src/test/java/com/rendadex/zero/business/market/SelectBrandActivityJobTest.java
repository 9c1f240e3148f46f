/*
 * Follows the market path from the brand list to a brand's stores, a store's page and a car's
 * detail. One dispatcher answers each step by a substring of the request path and any other path
 * with an empty array. Each screen is built from the intent the previous one started, so the
 * extras carry brand name, brand id and product id forward. item lays out a screen's list and
 * waits until the wanted row exists.
 */
package com.rendadex.zero.business.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.rendadex.zero.R;
import com.rendadex.zero.test.ServerRule;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A brand opens its stores, a store opens its page with the store and its cars. */
@RunWith(RobolectricTestRunner.class)
public class SelectBrandActivityJobTest {
    @Rule public ServerRule server = new ServerRule();
    /**
     * This is the opening of the envelope; each answer below adds its data and the closing brace.
     */
    private static final String OK = "{\"success\":true,\"code\":\"200\",\"data\":";

    private static View item(Activity a, int position) throws Exception {
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        // Measure and layout run inside the condition, so each check lays out any rows that have
        // arrived since; 1000x3000 leaves room for the rows read.
        ServerRule.await(() -> { list.measure(0, 0); list.layout(0, 0, 1000, 3000); return list.getChildCount() > position; });
        return list.getChildAt(position);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void brandToStoresToStorePage() throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath();
                // Brand b1 (奥迪) leads to store s9, whose detail and car list are matched by the id
                // in the path; the car list holds the one product p5.
                return new MockResponse().setBody(OK + (p.contains("brandList") ? "[{\"id\":\"b1\",\"name\":\"奥迪\",\"letters\":\"A\"}]}"
                        : p.contains("selectStoreList") ? "{\"pages\":1,\"records\":[{\"storeId\":\"s9\",\"storeName\":\"东城奥迪\",\"area\":\"朝阳\"}]}}"
                        : p.contains("/select/storeId/s9") ? "{\"storeId\":\"s9\",\"storeName\":\"东城奥迪\",\"storeType\":\"4S店\",\"storeAddress\":\"东三环1号\"}}"
                        : p.contains("carFullList/s9") ? "{\"pages\":1,\"records\":[{\"productId\":\"p5\",\"carSeriesName\":\"A4L\",\"carModelName\":\"2024款\",\"storePrice\":\"28\"}]}}"
                        : "[]}"));
            }
        });
        SelectBrandActivity brands = Robolectric.buildActivity(SelectBrandActivity.class).setup().get();
        item(brands, 0).performClick();
        // The click may start a progress screen first, so one more started intent is taken if the
        // first is not MarketStoreActivity.
        Intent toStores = shadowOf(brands).getNextStartedActivity(); // after the progress screen, if any
        if (!toStores.getComponent().getClassName().equals(MarketStoreActivity.class.getName())) toStores = shadowOf(brands).getNextStartedActivity();
        assertEquals(MarketStoreActivity.class.getName(), toStores.getComponent().getClassName());
        assertEquals("奥迪", toStores.getStringExtra("brandName"));

        // recreate repeats creation as after a rotation; the brand extras must still drive the
        // store list on the recreated screen.
        MarketStoreActivity stores = Robolectric.buildActivity(MarketStoreActivity.class, toStores).setup().recreate().get(); // a rotation keeps the brand
        View store = item(stores, 0);
        assertEquals("东城奥迪", text(store, R.id.item_market_store_name));
        store.performClick();
        Intent toStore = shadowOf(stores).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), toStore.getComponent().getClassName());
        // The store click passes on the brand id b1 that came from the brand list.
        assertEquals("b1", toStore.getStringExtra("brandId"));

        StoreDetailActivity page = Robolectric.buildActivity(StoreDetailActivity.class, toStore).setup().get();
        // Row 0 of the store page is the store header, and the cars start at row 1.
        assertEquals("东城奥迪", text(item(page, 0), R.id.item_store_detail_head_title));
        assertEquals("东三环1号", text(item(page, 0), R.id.item_store_detail_head_address));
        View car = item(page, 1);
        // The car title joins the series and model names with a space: "A4L" and "2024款" become
        // "A4L 2024款".
        assertEquals("A4L 2024款", text(car, R.id.item_store_detail_content_title));
        car.performClick();
        Intent toCar = shadowOf(page).getNextStartedActivity();
        assertEquals(CarsDetailActivity.class.getName(), toCar.getComponent().getClassName());
        assertEquals("p5", toCar.getStringExtra("id"));
    }
}
