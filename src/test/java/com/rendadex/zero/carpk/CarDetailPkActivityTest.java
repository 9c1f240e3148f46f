/*
 * Opens CarDetailPkActivity with three chosen cars in the "data" extra and one queued reply on the
 * ServerRule's MockWebServer. The screen posts the model ids, then fills a header of car names, a
 * left list and a right list of parameter rows, and the tests read these through its fields. A
 * refused reply shows the server message in a toast instead and leaves the left list without an
 * adapter.
 */
package com.rendadex.zero.carpk;

import com.rendadex.zero.test.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.rendadex.zero.entity.CarConfigBean;
import com.rendadex.zero.entity.CarsDetailBean;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The PK result: one column per chosen car, one row per parameter, grouped. */
@RunWith(RobolectricTestRunner.class)
public class CarDetailPkActivityTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    private final MockWebServer server = rule.server;

    /**
     * Only the id, the name and the selected flag are set on each car.
     */
    static CarsDetailBean car(String modelId, String name) {
        CarsDetailBean car = new CarsDetailBean();
        car.carModelId = modelId;
        car.carModelName = name;
        car.isSelect = true;
        return car;
    }

    /**
     * Unlike WalletWithdrawJobTest.waitFor this one does not assert at the end, so a timeout only
     * shows as a later failing assertion.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private CarDetailPkActivity open(String answer) {
        server.enqueue(new MockResponse().setBody(answer));
        // The order m1, m2, m3 carries through: the request lists ids in this order and the
        // header's third child is Q5.
        ArrayList<CarsDetailBean> cars = new ArrayList<>(Arrays.asList(car("m1", "A6L"), car("m2", "X1"), car("m3", "Q5")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailPkActivity.class).putExtra("data", cars);
        return Robolectric.buildActivity(CarDetailPkActivity.class, intent).setup().get();
    }

    @Test
    public void chosenCarsLaidSideBySide() throws Exception {
        CarDetailPkActivity screen = open("{\"success\":true,\"code\":\"200\",\"data\":["
                + "{\"group\":\"基本参数\",\"rowList\":[{\"title\":\"车长(mm)\",\"contentList\":[\"5050\",\"4455\",\"4682\"]}]},"
                + "{\"group\":\"发动机\",\"rowList\":[{\"title\":\"排量(L)\",\"contentList\":[\"2.0\",\"1.5\",\"2.0\"]}]}]}");
        // The request body holds nothing but modelIds, in the order of the extra.
        assertEquals("{\"modelIds\":[\"m1\",\"m2\",\"m3\"]}", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        waitFor(() -> screen.leftList.getAdapter() != null);

        assertEquals(3, screen.carNameLayout.getChildCount());
        assertEquals("Q5", ((TextView) screen.carNameLayout.getChildAt(2)).getText().toString());
        // The reply has two groups, and the left list has two items.
        assertEquals(2, screen.leftList.getAdapter().getCount());
        // Item 1 of the right list is the second row overall, here the only row of the 发动机 group,
        // and it carries its group name.
        CarConfigBean row = (CarConfigBean) screen.rightList.getAdapter().getItem(1);
        assertEquals("发动机", row.group);
        assertEquals("排量(L)", row.title);
        // contentList holds one value per chosen car, in the same order as the header columns.
        assertEquals(Arrays.asList("2.0", "1.5", "2.0"), Arrays.asList(row.contentList));
    }

    @Test
    public void refusalShowsServerMessage() throws Exception {
        // A reply with success false carries its own code and message, and the message is what the
        // toast must show.
        CarDetailPkActivity screen = open("{\"success\":false,\"code\":\"CAR_001\",\"message\":\"车型不存在\"}");
        server.takeRequest(5, TimeUnit.SECONDS);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        TextView shown = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("车型不存在", shown.getText().toString());
        assertNull(screen.leftList.getAdapter());
    }
}
