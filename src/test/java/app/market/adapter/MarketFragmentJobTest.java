/*
 * Holds two tests. The first opens the 集市 tab with a dispatcher that answers every price-zone list
 * with two cars named after the zone in the path, and the market activity list with one group-buy.
 * It checks the TWO page's request, row text and click into CarsDetailActivity, that the 更多车源 tab
 * asks for zone MORE, and that the location area starts SelectCityActivity. It also checks that a
 * posted city event updates the city label and that the 团购 row shows its saving. The second builds
 * CheapBuyCarActivity with isTwo false and expects tab 1 and a FIVE zone request.
 */
package app.market.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.rendadex.zero.MainActivity;
import com.rendadex.zero.R;
import com.rendadex.zero.business.market.CarsDetailActivity;
import com.rendadex.zero.business.market.SelectCityActivity;
import com.rendadex.zero.entity.MarketCityBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.test.EmptyAnswers;
import com.rendadex.zero.test.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The 集市 tab lists cars by price zone and takes the chosen city. */
@RunWith(RobolectricTestRunner.class)
public class MarketFragmentJobTest {
    @Rule public ServerRule server = new ServerRule();
    /**
     * Copy-on-write because the server thread appends while the test thread reads.
     */
    private final List<String> sent = new CopyOnWriteArrayList<>();

    @Test
    public void zonesListCarsAndCityIsShown() throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                sent.add(r.getPath());
                String data = EmptyAnswers.data(r.getPath());
                if (r.getPath().startsWith("/api/store/v1/store/carSource/priceSection/list/")) {
                    // The regex keeps the word between /list/ and the query. For example,
                    // .../list/TWO?currentPage=1&pageSize=10 gives TWO, so the first car is
                    // productId TWO1 with series name TWO.
                    String zone = r.getPath().replaceAll(".*/list/(\\w+)\\?.*", "$1");
                    data = "{\"pages\":1,\"records\":[{\"productId\":\"" + zone + "1\",\"carSeriesName\":\"" + zone + "\",\"carModelName\":\"款\","
                            + "\"storePrice\":\"2.58\"},{\"productId\":\"" + zone + "2\",\"carSeriesName\":\"速腾\",\"storePrice\":\"5.1\"}]}";
                }
                if (r.getPath().startsWith("/api/store/v1/store/activity/app/market/activity")) {
                    // guidePrice 13.8 minus price 13 is 0.8, the saving asserted on the 团购 page as
                    // 立省0.8万.
                    data = "{\"page\":{\"pages\":1,\"records\":[{\"productId\":\"g1\",\"name\":\"团购\",\"guidePrice\":13.8,\"price\":13}]}}";
                }
                return new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNavigation.setSelectedItemId(R.id.market);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MarketFragment market = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MarketFragment) market = (MarketFragment) f;
        // "f0" is the tag a ViewPager2 FragmentStateAdapter gives its fragment at item id 0, here
        // the first price zone, TWO.
        Fragment two = market.getChildFragmentManager().findFragmentByTag("f0");
        RecyclerView cars = two.requireView().findViewById(R.id.mRecyclerView);
        ServerRule.await(() -> cars.getAdapter().getItemCount() == 2);
        assertTrue(sent.toString(), sent.contains("/api/store/v1/store/carSource/priceSection/list/TWO?currentPage=1&pageSize=10"));
        // Measured and laid out by hand so the view holder at position 0 exists.
        cars.measure(0, 0);
        cars.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder car = cars.findViewHolderForAdapterPosition(0);
        // The name label joins carSeriesName and carModelName with a space, TWO and 款. The price
        // label appends 万 to storePrice 2.58.
        assertEquals("TWO 款", ((TextView) car.itemView.findViewById(R.id.item_cheap_buy_car_name)).getText().toString());
        assertEquals("2.58万", ((TextView) car.itemView.findViewById(R.id.item_cheap_buy_car_price)).getText().toString());
        car.itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CarsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id extra is the productId of the clicked row, TWO1.
        assertEquals("TWO1", detail.getStringExtra("id"));

        TabLayout tabs = market.requireView().findViewById(R.id.mTabLayout);
        assertEquals("更多车源", tabs.getTabAt(4).getText().toString());
        tabs.getTabAt(4).select();
        ServerRule.await(() -> sent.contains("/api/store/v1/store/carSource/priceSection/list/MORE?currentPage=1&pageSize=10"));
        assertTrue(sent.toString(), sent.contains("/api/store/v1/store/carSource/priceSection/list/MORE?currentPage=1&pageSize=10"));

        market.requireView().findViewById(R.id.locationLayout).performClick();
        assertEquals(SelectCityActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        MarketCityBean city = new MarketCityBean();
        city.provinceName = "浙江省";
        city.cityName = "杭州市";
        // The city is posted on the default EventBus under the key com.market_select_city, and
        // cityTv is asserted right after the post returns.
        EventBus.getDefault().post(new MessageEvent("com.market_select_city", city));
        assertEquals("杭州市", ((TextView) market.requireView().findViewById(R.id.cityTv)).getText().toString());

        tabs.getTabAt(2).select(); // 团购 in the chosen city: the saving is shown in money's two places
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView groups = market.getChildFragmentManager().findFragmentByTag("f2").requireView().findViewById(R.id.mRecyclerView);
        // Measure and layout are repeated on every poll so the row shows up once the group-buy
        // answer has been bound.
        ServerRule.await(() -> { groups.measure(0, 0); groups.layout(0, 0, 1080, 4000); return groups.getChildCount() == 1; });
        assertEquals("立省0.8万!!!", ((TextView) groups.getChildAt(0).findViewById(R.id.item_market_down_price)).getText().toString());
    }

    /** CheapBuyCarActivity ("几万元买台车", nothing starts it): isTwo false opens on the 五万多 zone. */
    @Test
    public void cheapBuyCarOpensOnChosenZone() throws Exception {
        String page = "{\"success\":true,\"code\":\"200\",\"data\":{\"pages\":1,\"records\":[{\"productId\":\"F1\"}]}}";
        // The same one-record page is queued twice, one answer for each list request the screen
        // may make while settling on its tab.
        server.answer(page).answer(page);
        com.rendadex.zero.business.canplay.CheapBuyCarActivity screen = Robolectric.buildActivity(
                com.rendadex.zero.business.canplay.CheapBuyCarActivity.class, new Intent().putExtra("isTwo", false)).setup().get();
        TabLayout tabs = screen.findViewById(R.id.mTabLayout);
        // With isTwo false, tab 1, 五万多区间, must be the selected one.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("五万多区间", tabs.getTabAt(1).getText().toString());
        String five = "/api/store/v1/store/carSource/priceSection/list/FIVE?currentPage=1&pageSize=10";
        String path = server.take().getPath();
        if (!five.equals(path)) { // the pager lays out page 0 before it scrolls to the chosen one
            // Only when the first request was for another zone does the test wait for a second
            // request and take it.
            ServerRule.await(() -> server.server.getRequestCount() > 1);
            path = server.take().getPath();
        }
        assertEquals(five, path);
    }
}
