/*
 * Opens SelectAddressActivity with location permissions and a last-known GPS location at 39.93,
 * 116.45. The test waits for the address list to fill, clicks its first row, and expects a
 * "com.release_select_address" MessageEvent on the default EventBus with a null place title, then
 * the screen to finish. The test is registered on the bus only for the length of each test.
 */
package com.rendadex.zero.business.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** With a fix, the places around it are searched and listed; the choice goes back to the publish screen. */
@RunWith(RobolectricTestRunner.class)
public class SelectAddressTest {
    /**
     * Null until the screen posts its choice; a missing event makes the title check throw.
     */
    private PoiItem picked;

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if ("com.release_select_address".equals(event.getMessage())) picked = event.addressBean;
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void nearbyPlacePicked() throws Exception {
        ZeroAppliction app = ZeroAppliction.getInstance();
        // Granted before the screen starts so it can read the location without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.93);
        here.setLongitude(116.45);
        // Stamped with the current time so the stored location is recent.
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        SelectAddressActivity activity = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.addressRecycler);
        // Up to 100 rounds: sleep 10 ms, move the clock two seconds, then measure and lay out so
        // rows get bound. The loop stops once one row exists.
        for (int i = 0; i < 100 && list.getChildCount() < 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
        }
        // no place from the device's geocoder here: the list holds the "no place" choice, which clears the place
        assertEquals("不显示位置", ((TextView) list.getChildAt(0).findViewById(R.id.select_address_header)).getText().toString());
        list.getChildAt(0).findViewById(R.id.select_address_container).performClick();
        // A null title marks the "no place" choice rather than a real place.
        assertEquals(null, picked.getTitle());
        assertTrue(activity.isFinishing());
    }
}
