/*
 * Tests CarPkActivity's list of cars to compare and its start button. open stores a user id and
 * nickname and saves five cars, m2 to m6, under a key built from them. It starts the screen with
 * car m1 in the "bean" extra and lays the list out so every row has a view holder. choose taps
 * rows' pick boxes, and startPk taps start and returns the latest toast text, or null if none was
 * shown. The tests cover the list order, the two-to-five limits, the cars passed to
 * CarDetailPkActivity, a null bean, and SameStoreCarActivity's prices.
 */
package com.rendadex.zero.carpk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.entity.CarsDetailBean;
import com.rendadex.zero.test.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The PK list of a market car; 开始PK takes two to five chosen cars. */
@RunWith(RobolectricTestRunner.class)
public class CarPkActivityTest {
    @Rule public ServerRule server = new ServerRule();
    private CarPkActivity screen;
    private RecyclerView list;

    @Before
    public void open() {
        ZeroAppliction.getInstance().mSp.setString("userId", "u1");
        ZeroAppliction.getInstance().mSp.setString("nickname", "小王");
        StringBuilder saved = new StringBuilder("[");
        // i runs from 2 to 6, giving five entries m2 to m6 joined by commas.
        for (int i = 2; i <= 6; i++) {
            saved.append(i > 2 ? "," : "").append("{\"carModelId\":\"m").append(i).append("\",\"carModelName\":\"车型").append(i).append("\"}");
        }
        // The key is the userId, a '/', then the nickname; together with the opened car this gives
        // six rows.
        ZeroAppliction.getInstance().mSp.setString("u1/小王", saved.append("]").toString());
        CarsDetailBean opened = new CarsDetailBean();
        opened.carModelId = "m1";
        opened.carModelName = "车型1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarPkActivity.class)
                .putStringArrayListExtra("ids", new ArrayList<>(List.of("c1"))).putExtra("names", "奥迪")
                .putExtra("bean", opened);
        screen = Robolectric.buildActivity(CarPkActivity.class, intent).setup().get();
        list = screen.binding.carPkRecyclerView;
        // An exact width of 1080 and an unspecified height let the list measure all six rows, so
        // layout at that height gives each row a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    private void choose(int... positions) {
        for (int p : positions) list.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.iv_select_car).performClick();
    }

    private String startPk() {
        // Resetting clears any earlier toast, so only one shown by this click is read.
        ShadowToast.reset();
        screen.binding.carPkStart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null return means no toast was shown, which the tests read as the start being
        // accepted.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void openedCarFirstThenSavedList() {
        // One opened car plus five saved cars makes 6 rows, with the opened car at position 0.
        assertEquals(6, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pk_car_name);
        assertEquals("车型1", first.getText().toString());
        // A width above zero shows that the layout leaves the name some space.
        assertTrue("the name has room beside the pick box", first.getWidth() > 0);
    }

    @Test
    public void fewerThanTwoRefused() {
        // A single chosen car is below the minimum of two, so the start is refused with a toast.
        choose(0);
        assertEquals("至少选择两辆车型进行比较", startPk());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void moreThanFiveRefused() {
        // Six chosen cars exceed the maximum of five, so the start is refused and no activity
        // starts.
        choose(0, 1, 2, 3, 4, 5);
        assertEquals("最多选择五辆车型进行比较", startPk());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void twoOpenTheResultWithTheChosenCars() {
        // Positions 1 and 3 are the saved cars m2 and m4, and the result keeps them in list order.
        choose(1, 3);
        assertNull(startPk());
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarDetailPkActivity.class.getName(), result.getComponent().getClassName());
        List<CarsDetailBean> chosen = (List<CarsDetailBean>) result.getSerializableExtra("data");
        assertEquals("m2", chosen.get(0).carModelId);
        assertEquals("m4", chosen.get(1).carModelId);
    }

    @Test
    public void fiveStillCompared() {
        // Five chosen cars is the largest number still accepted, and all five are passed on.
        choose(0, 1, 2, 3, 4);
        assertNull(startPk());
        assertEquals(5, ((ArrayList<?>) shadowOf(screen).getNextStartedActivity().getSerializableExtra("data")).size());
    }

    @Test
    public void opensBeforeTheCarDetailHasLoaded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarPkActivity.class)
                .putStringArrayListExtra("ids", new ArrayList<>(List.of("c1"))).putExtra("names", "奥迪")
                .putExtra("bean", (CarsDetailBean) null);
        // The screen must still open, with its start button labelled, when the car detail bean is
        // null.
        CarPkActivity early = Robolectric.buildActivity(CarPkActivity.class, intent).setup().get();
        assertEquals("开始PK", early.binding.carPkStart.getText().toString());
    }

    @Test
    public void sameStoreCarsShowTheStorePrice() throws Exception {
        // A guidePrice of 300000 shows as "30.0万" and a storePrice of 285000 as "28.5万", that is,
        // divided by 10000 with one decimal.
        server.answer("{\"success\":true,\"code\":\"200\",\"data\":{\"pages\":1,\"records\":[{\"modelName\":\"车型1\",\"guidePrice\":300000,\"storePrice\":285000}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SameStoreCarActivity.class).putExtra("modelId", "m1").putExtra("ids", ",p1");
        RecyclerView stores = Robolectric.buildActivity(SameStoreCarActivity.class, intent).setup().get().findViewById(R.id.recycler_view);
        ServerRule.await(() -> { stores.measure(0, 0); stores.layout(0, 0, 1080, 2000); return stores.getChildCount() > 0; });
        assertEquals("30.0万", ((TextView) stores.getChildAt(0).findViewById(R.id.tv_pk_car_guide_price)).getText().toString());
        assertEquals("28.5万", ((TextView) stores.getChildAt(0).findViewById(R.id.tv_pk_car_price)).getText().toString());
    }
}
