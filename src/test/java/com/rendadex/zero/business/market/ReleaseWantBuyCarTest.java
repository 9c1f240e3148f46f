package com.rendadex.zero.business.market;

import com.rendadex.zero.test.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.selectCar.SelectCarBrandActivity;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.selectCar.SelectCarBean;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** J37: 车型 on 我想买 lists the brands; choosing a car shows it and loads the model's colours; without colour, time and city it can't be sent. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseWantBuyCarTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    private final MockWebServer server = rule.server;

    @Test
    public void chosenCarLoadsItsColours() throws Exception {
        ReleaseWantBuyCarActivity activity = Robolectric.buildActivity(ReleaseWantBuyCarActivity.class).setup().get();
        activity.findViewById(R.id.tv_find_car_name).performClick();
        rule.answer("{\"code\":\"0\",\"success\":true,\"data\":[{\"id\":\"b1\",\"letters\":\"B\",\"name\":\"宝马\"}]}");
        SelectCarBrandActivity brands = Robolectric.buildActivity(SelectCarBrandActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("/api/car/v1/brand?count=-1", rule.take().getPath());
        RecyclerView list = brands.findViewById(R.id.mRecyclerView);
        ServerRule.await(() -> { list.measure(0, 0); list.layout(0, 0, 1000, 2000); return list.getChildCount() == 1; });
        assertEquals("宝马", ((TextView) list.getChildAt(0).findViewById(R.id.select_car_brand_name)).getText().toString());

        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":[\"白色\",\"黑色\"]}"));
        SelectCarBean car = new SelectCarBean("b1", "宝马", "s3", "3系");
        car.modelName = "2021款 325Li";
        car.modelId = "m9";
        EventBus.getDefault().post(new MessageEvent("com.select_car_model", car));

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/car/v1/model/modelColor?modelId=m9", request.getPath());
        TextView color = activity.findViewById(R.id.tv_find_car_color);
        for (int i = 0; i < 300 && color.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, color.getVisibility());
        assertEquals("3系 2021款 325Li", ((TextView) activity.findViewById(R.id.tv_find_car_name)).getText().toString());
        assertFalse(activity.findViewById(R.id.tv_find_car_commit).isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the click debounce
        activity.toolbar.getRightBtn().performClick(); // 查看: my want-to-buy list
        assertEquals(MyWantBuyCarListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
