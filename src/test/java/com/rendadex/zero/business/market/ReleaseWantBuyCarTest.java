/*
 * Fills the buying form through its pickers. Each picker is built from the intent its opener
 * started, and its server answer is queued with rule.answer before the click that sends the
 * request, then matched with rule.take. The colour and time pickers are started for a result, and
 * result() hands their outcome back because separately built activities don't deliver it by
 * themselves. The brand chain and the city picker instead update the form straight after their
 * clicks. At the end, the sent body joins the ids, colour, period and city chosen along the way.
 */
package com.rendadex.zero.business.market;

import com.rendadex.zero.test.Finger;
import com.rendadex.zero.test.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.selectCar.SelectCarBrandActivity;
import com.rendadex.zero.business.selectCar.SelectCarModelActivity;
import com.rendadex.zero.business.selectCar.SelectCarSeriesActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.SplashAdDialog;

/** 我想买: brand → series → model (pickers at the window's top) → colour (twice) → time → city, then 提交 sends the request and a finger closes its prompt; 查看 opens my list. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseWantBuyCarTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /** The picker the last click opened, started with the intent its caller put. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Consuming the intent keeps the next call from seeing this start again.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A picker hides its title bar: its page starts at the window's top. */
    private static void startsAtTop(Activity picker) {
        // This takes content's first child, the layout root, and then its first child, the page. A
        // top of 0 means no title bar sits above it.
        View page = ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(0, page.getTop());
    }

    /** The list's row once the picker's answer has been shown. */
    private static View row(Activity picker, int list, int index) throws InterruptedException {
        RecyclerView rows = picker.findViewById(list);
        // The list is laid out again each round, and index must be below the child count before
        // the row is returned.
        ServerRule.await(() -> { rows.measure(0, 0); rows.layout(0, 0, 1000, 2000); return rows.getChildCount() > index; });
        return rows.getChildAt(index);
    }

    /** Hands a picker's result back to the form, as the system does when the picker finishes. */
    private static void result(Activity form, Activity picker) {
        // This consumes the recorded request, which receiveResult needs so it can match the intent
        // to its request code. The colour and time clicks therefore use peek, which leaves it in
        // place.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertTrue(picker.isFinishing());
        // This calls the form's onActivityResult with the code and data the picker set before
        // finishing.
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void formFilledThroughItsPickersIsSent() throws Exception {
        ReleaseWantBuyCarActivity activity = Robolectric.buildActivity(ReleaseWantBuyCarActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_find_car_name);
        TextView commit = activity.findViewById(R.id.tv_find_car_commit);

        rule.answer("{\"code\":\"0\",\"success\":true,\"data\":[{\"id\":\"b1\",\"letters\":\"B\",\"name\":\"宝马\"}]}");
        name.performClick();
        SelectCarBrandActivity brands = opened(activity, SelectCarBrandActivity.class);
        startsAtTop(brands);
        // The brand request asks for count=-1.
        assertEquals("/api/car/v1/brand?count=-1", rule.take().getPath());
        View brand = row(brands, R.id.mRecyclerView, 0);
        assertEquals("宝马", ((TextView) brand.findViewById(R.id.select_car_brand_name)).getText().toString());

        rule.answer("{\"code\":\"0\",\"success\":true,\"data\":[{\"id\":\"s3\",\"name\":\"3系\",\"factory\":{\"id\":\"f1\",\"name\":\"华晨宝马\"}}]}");
        brand.performClick();
        SelectCarSeriesActivity series = opened(brands, SelectCarSeriesActivity.class);
        startsAtTop(series);
        assertEquals("/api/car/v1/series/listByBrandId/b1", rule.take().getPath());

        rule.answer("{\"code\":\"0\",\"success\":true,\"data\":[{\"id\":\"m9\",\"name\":\"2021款 325Li\",\"price\":349800,"
                + "\"series\":\"3系\",\"seriesId\":\"s3\"}]}");
        row(series, R.id.mRecyclerView, 0).performClick();
        SelectCarModelActivity models = opened(series, SelectCarModelActivity.class); // the form puts no ids: none chosen
        startsAtTop(models);
        assertEquals("/api/car/v1/model?seriesId=s3", rule.take().getPath());
        row(models, R.id.mRecyclerView, 0).performClick();
        // This answer is queued before okTv because that click sends the modelColor request.
        rule.answer("{\"code\":\"0\",\"success\":true,\"data\":[\"白色\",\"黑色\"]}");
        models.findViewById(R.id.okTv).performClick();
        // Confirming a model finishes the whole chain, brand and series pickers included.
        assertTrue(models.isFinishing() && series.isFinishing() && brands.isFinishing());
        assertEquals("/api/car/v1/model/modelColor?modelId=m9", rule.take().getPath());
        TextView color = activity.findViewById(R.id.tv_find_car_color);
        ServerRule.await(() -> color.getVisibility() == View.VISIBLE);
        // The form shows series and model name, without the brand.
        assertEquals("3系 2021款 325Li", name.getText().toString());
        assertFalse(commit.isEnabled());

        color.performClick();
        ShadowActivity.IntentForResult colorRequest = shadowOf(activity).peekNextStartedActivityForResult();
        SelectCarColorActivity colors = Robolectric.buildActivity(SelectCarColorActivity.class, colorRequest.intent).setup().get();
        // With two colours, row 2 is the commit row.
        View button = row(colors, R.id.rv_color_data, 2); // the last row holds 确定
        assertEquals("白色", ((TextView) row(colors, R.id.rv_color_data, 0).findViewById(R.id.tv_item_color_data)).getText().toString());
        row(colors, R.id.rv_color_data, 0).performClick();
        // The tick shows right after the click, before anything is confirmed.
        assertEquals(View.VISIBLE, row(colors, R.id.rv_color_data, 0).findViewById(R.id.iv_item_color_select).getVisibility());
        TextView ok = button.findViewById(R.id.tv_item_rcv_commit);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        result(activity, colors);
        assertEquals("白色", color.getText().toString());

        // Advancing the main looper 2 s lets the second tap on the same view register.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the click debounce
        color.performClick(); // a second visit starts from the choice and hands back the whole choice
        colors = Robolectric.buildActivity(SelectCarColorActivity.class, shadowOf(activity).peekNextStartedActivityForResult().intent).setup().get();
        // The second picker opens with 白色 ticked, so this tap unticks it, and only 黑色 is handed
        // back.
        row(colors, R.id.rv_color_data, 0).performClick(); // 白色 unticked
        row(colors, R.id.rv_color_data, 1).performClick();
        row(colors, R.id.rv_color_data, 2).findViewById(R.id.tv_item_rcv_commit).performClick();
        result(activity, colors);
        assertEquals("黑色", color.getText().toString());

        rule.answer("{\"code\":\"0\",\"success\":true,\"data\":[{\"code\":\"ONE_MONTH\",\"value\":\"一个月内\"}]}");
        activity.findViewById(R.id.tv_find_car_timer).performClick();
        SelectCarTimerActivity timers = Robolectric.buildActivity(SelectCarTimerActivity.class,
                shadowOf(activity).peekNextStartedActivityForResult().intent).setup().get();
        assertEquals("/api/agent/v1/agent/buyerEntrust/type/CAR_CYCLE", rule.take().getPath());
        row(timers, R.id.rv_timers_data, 0).performClick();
        result(activity, timers);
        // The period's display value is shown, while its code is what gets sent.
        assertEquals("一个月内", ((TextView) activity.findViewById(R.id.tv_find_car_timer)).getText().toString());

        rule.answer("{\"success\":true,\"code\":\"200\",\"data\":[{\"city\":\"北京\",\"cityId\":\"1101\",\"letter\":\"b\",\"province\":\"北京市\",\"provinceId\":\"11\"}]}");
        activity.findViewById(R.id.tv_find_car_city).performClick();
        SelectCityActivity cities = opened(activity, SelectCityActivity.class);
        assertEquals("/api/region/tree/allCity", rule.take().getPath());
        // No result() call is made here, yet the form's city text changes right after this click.
        row(cities, R.id.mRecyclerView, 0).findViewById(R.id.item_city_name).performClick();
        // Province and city are joined with two spaces.
        assertEquals("北京市  北京", ((TextView) activity.findViewById(R.id.tv_find_car_city)).getText().toString());
        // Commit turns on only once brand, model, colour, period and city are all set.
        assertTrue(commit.isEnabled());

        rule.answer("{\"code\":\"0\",\"success\":true,\"data\":true}");
        commit.performClick();
        RecordedRequest sent = rule.take();
        assertEquals("/api/agent/v1/agent/buyerEntrust/addBazaarSubmit", sent.getPath());
        JSONObject body = new JSONObject(sent.getBody().readUtf8());
        // vendorGuided 349800 is the model's price, the colour is the second choice, and province
        // id 11 and city id 1101 come from the city row.
        assertEquals("b1 s3 m9 349800 黑色 ONE_MONTH 北京市 11 北京 1101", body.getString("brandId") + " " + body.getString("seriesId")
                + " " + body.getString("modelId") + " " + body.getInt("vendorGuided") + " " + body.getString("carOuterColor")
                + " " + body.getString("cycleCode") + " " + body.getString("province") + " " + body.getString("provinceId")
                + " " + body.getString("city") + " " + body.getString("cityId"));
        // Once the send succeeds, the form clears its name and disables commit again.
        ServerRule.await(() -> name.getText().length() == 0); // sent: the form starts again
        assertFalse(commit.isEnabled());
        // The cast fails if the latest dialog is some other type.
        SplashAdDialog prompt = (SplashAdDialog) ShadowDialog.getLatestDialog(); // 提交成功: the prompt closes by its drawn close
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(prompt.isShowing() && prompt.closeButton.getDrawable() != null && Finger.fits(prompt.closeButton));
        Finger.tap(prompt.closeButton);
        assertFalse(prompt.isShowing());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the click debounce
        // After another 2 s of looper time, the toolbar's right button opens the list screen.
        activity.toolbar.getRightBtn().performClick(); // 查看: my want-to-buy list
        assertEquals(MyWantBuyCarListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
