/*
 * Drives the market city picker against a stubbed server: one answer with two cities is queued,
 * the activity is built, and the test waits until both rows are laid out. It then checks the list
 * request path and taps the second row. The picked city comes back over EventBus through
 * onMessageEvent into the picked field. The subscriber is registered before the screen is built
 * and unregistered after the tap, so the default bus keeps no reference to the test once it ends.
 */
package com.rendadex.zero.business.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.entity.MarketCityBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.test.ServerRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 集市's city picker lists the cities from the server; the picked one goes back to the market. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {
    @Rule public ServerRule server = new ServerRule();
    /**
     * Set only by the subscriber, so it stays null if no matching event is posted, and the final
     * assertion then throws.
     */
    private MarketCityBean picked;

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Other messages on the default bus are ignored by their key, so only the picker's result
        // lands here.
        if ("com.market_select_city".equals(event.getMessage())) picked = event.cityBean;
    }

    @Test
    public void cityListArrivesAndACityIsPicked() throws Exception {
        server.answer("{\"success\":true,\"code\":\"200\",\"data\":[{\"city\":\"安阳\",\"cityId\":\"4105\",\"letter\":\"a\",\"province\":\"河南省\","
                + "\"provinceId\":\"41\"},{\"city\":\"北京\",\"cityId\":\"1101\",\"letter\":\"b\",\"province\":\"北京市\",\"provinceId\":\"11\"}]}");
        EventBus.getDefault().register(this);
        SelectCityActivity screen = Robolectric.buildActivity(SelectCityActivity.class,
                new Intent(ZeroAppliction.getInstance(), SelectCityActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Robolectric does no layout on its own, so each poll measures and lays out the list
        // before counting its children; the count reaches two only once the answer has been bound.
        ServerRule.await(() -> { list.measure(0, 0); list.layout(0, 0, 1000, 2000); return list.getChildCount() == 2; });
        assertEquals("/api/store/v1/store/select/activityAddressList", server.take().getPath());
        TextView beijing = list.getChildAt(1).findViewById(R.id.item_city_name);
        assertEquals("北京", beijing.getText().toString());
        beijing.performClick();
        EventBus.getDefault().unregister(this);
        assertEquals("北京市 北京 1101", picked.provinceName + " " + picked.cityName + " " + picked.cityId);
        assertTrue(screen.isFinishing());
    }
}
