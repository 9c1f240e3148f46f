/*
 * Opens the model-comparison table for two model ids and checks how the screen is laid out and
 * filled. It checks the POSTed ids, one header per model, and the rows split into a label list and
 * a value list. It also checks that each value row lines up with its label. A global-layout
 * listener fails the test if the window keeps re-laying itself out, which catches feedback loops
 * between the two scrolling lists.
 */
package com.rendadex.zero.business.ixlelix.qa;

import com.rendadex.zero.test.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.CarConfigBean;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The assistant's 对比 opens the configuration table of the chosen models; the table settles on screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the lists' scroll sync runs as on a device
public class CarConfigPkActivityTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    private final MockWebServer server = rule.server;

    @Test
    public void showsModelsAndTheirConfigurationSideBySide() throws Exception {
        // One group holding two rows; each row has one value per model, in the order of the ids.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"data\":[{\"group\":\"基本参数\",\"rowList\":["
                + "{\"title\":\"车长(mm)\",\"contentList\":[\"4983\",\"4175\"]},{\"title\":\"座位数\",\"contentList\":[\"5\",\"5\"]}]}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarConfigPkActivity.class)
                .putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList("m1", "m2")))
                .putExtra("names", "奥迪A6L,宝马X1");
        // Only `create()` runs here, so the layout listener is attached before the first layout
        // pass.
        ActivityController<CarConfigPkActivity> controller = Robolectric.buildActivity(CarConfigPkActivity.class, intent).create();
        CarConfigPkActivity screen = controller.get();
        // A one-element array lets the lambda change the count, since captured locals must be
        // effectively final.
        int[] layouts = {0};
        screen.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // More than 50 global layouts means the page is still relaying itself out, so the test
            // fails.
            if (++layouts[0] > 50) throw new AssertionError("the page never stops laying out");
        });
        controller.start().resume().visible();

        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/car/v1/model/carInfoModel", sent.getPath());
        // The ids are sent as a JSON array in the order the intent lists them.
        assertEquals("{\"modelIds\":[\"m1\",\"m2\"]}", sent.getBody().readUtf8());
        // Waits for the response to be bound, at most 200 rounds of 10 ms, by watching for the
        // left adapter.
        for (int i = 0; i < 200 && screen.leftAdapter == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // One header per model, so the second header shows the second name.
        assertEquals(2, screen.tagContainer.getChildCount());
        assertEquals("宝马X1", ((TextView) screen.tagContainer.getChildAt(1).findViewById(R.id.car_set_head_name)).getText().toString());
        assertEquals(View.VISIBLE, screen.contentLayout.getVisibility());
        assertEquals(2, screen.leftAdapter.getCount());
        // The right adapter's first item carries its group, title and both values.
        CarConfigBean row = (CarConfigBean) screen.rightAdapter.getItem(0);
        assertEquals("基本参数", row.group);
        assertEquals("车长(mm)", row.title);
        assertEquals(Arrays.asList("4983", "4175"), Arrays.asList(row.contentList));

        // Gives posted work and scroll sync a second of looper time before the rows are compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("车长(mm)", ((TextView) screen.leftList.getChildAt(0).findViewById(R.id.item_car_config_title)).getText().toString());
        assertEquals(2, screen.rightList.getChildCount());
        // Matching bottoms show that each value row has the height of its label row.
        for (int i = 0; i < 2; i++) { // each value sits beside its label
            assertEquals(screen.leftList.getChildAt(i).getBottom(), screen.rightList.getChildAt(i).getBottom());
        }
    }
}
