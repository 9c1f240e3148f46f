/*
 * Walks the live-notice form through its checks in order: title, cover, then a start time after
 * now. Each failed check is read back from the latest toast. After that it POSTs the notice, then
 * finishes with `RESULT_OK`. The cover is picked through the cover-picker activity, and its result
 * is handed back by hand. The start time is set by finding the picker's `NumberPicker` wheels in
 * the view tree and then clicking the confirm text. A mock server, set in a system property, takes
 * the final POST.
 */
package com.rendadex.zero.business.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CreateLiveNoticeTest {
    private final MockWebServer server = new MockWebServer();
    private CreateLiveNoticeActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("zero.server", server.url("/").toString());
        // MainActivity creates the live reminder channel
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The form's reminder uses this channel id, so the channel is created before the activity
        // starts.
        manager.createNotificationChannel(new NotificationChannel("live_start", "预告开播提醒", NotificationManager.IMPORTANCE_HIGH));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("zero.server");
        server.shutdown();
    }

    /**
     * Advances the looper 2 s so the debounced submit button accepts a click, then clicks it. It
     * returns the text of the newest toast.
     */
    private String submit() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the click debounce
        activity.findViewById(R.id.btnSubmit).performClick();
        ShadowLooper.idleMainLooper();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return toast.getText().toString();
    }

    /**
     * Walks the tree depth-first and adds each view of the given type, in child order.
     */
    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    /** Opens the start-time picker, sets its wheels (…, month, day, hour, minute) to the time and confirms. */
    private void pickTime(Calendar time) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.findViewById(R.id.linTime).performClick();
        View decor = activity.getWindow().getDecorView();
        List<View> wheels = new ArrayList<>();
        collect(decor, NumberPicker.class, wheels);
        // The last four wheels are month, day, hour and minute. When there are five, the first one
        // is the year.
        int n = wheels.size();
        ((NumberPicker) wheels.get(n - 4)).setValue(time.get(Calendar.MONTH) + 1);
        ((NumberPicker) wheels.get(n - 3)).setValue(time.get(Calendar.DAY_OF_MONTH));
        ((NumberPicker) wheels.get(n - 2)).setValue(time.get(Calendar.HOUR_OF_DAY));
        ((NumberPicker) wheels.get(n - 1)).setValue(time.get(Calendar.MINUTE));
        if (n == 5) ((NumberPicker) wheels.get(0)).setValue(time.get(Calendar.YEAR));
        List<View> texts = new ArrayList<>();
        collect(decor, TextView.class, texts);
        // Clicks every `TextView` whose text is the confirm label, which closes the picker with
        // the chosen values.
        for (View t : texts) {
            if ("确定".contentEquals(((TextView) t).getText())) t.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void noticeNeedsTitleCoverAndLaterStartThenIsPosted() throws Exception {
        // LivePusherActivity opens the notice form with the room's title and cover (none yet)
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CreateLiveNoticeActivity.class)
                .putExtra("title", "").putExtra("image", (String) null);
        // The empty title and null image from the intent leave the form with neither title nor
        // cover.
        activity = Robolectric.buildActivity(CreateLiveNoticeActivity.class, start).setup().get();

        assertEquals("请输入直播标题", submit());
        ((EditText) activity.findViewById(R.id.editTitle)).setText("新车到店直播");
        assertEquals("请选择直播封面", submit());

        // 选择系统封面
        activity.onItemSelected(1);
        // Choosing the system cover starts the picker for a result. That intent is reused to build
        // the picker and to return its result.
        Intent coverIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        SelectLiveCoverActivity covers = Robolectric.buildActivity(SelectLiveCoverActivity.class, coverIntent).setup().get();
        RecyclerView list = covers.findViewById(R.id.cover_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Picking position 1 must finish the picker, and its result intent is then delivered back
        // to the form.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_live_image).performClick();
        assertTrue(covers.isFinishing());
        shadowOf(activity).receiveResult(coverIntent, Activity.RESULT_OK, shadowOf(covers).getResultIntent());
        assertEquals("请选择开播时间", submit());

        // The current minute is not later than now, so the picker rejects it with a toast.
        pickTime(Calendar.getInstance());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("开播时间须晚于当前时间", toast.getText().toString());

        // Two days ahead at 20:30, e.g. 5 March gives "03月05日 20:30" in `tvTime`.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 2);
        later.set(Calendar.HOUR_OF_DAY, 20);
        later.set(Calendar.MINUTE, 30);
        pickTime(later);
        assertEquals(String.format("%02d月%02d日 20:30", later.get(Calendar.MONTH) + 1, later.get(Calendar.DAY_OF_MONTH)),
                ((TextView) activity.findViewById(R.id.tvTime)).getText().toString());

        // Queued only now, because none of the earlier failed submits reached the server.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":\"8\"}"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.findViewById(R.id.btnSubmit).performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/api/live/v1/livePre", request.getPath());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("新车到店直播", body.getString("title"));
        // The cover chosen at position 1 is sent as its full URL.
        assertEquals("https://cdn.example/zero/prod/live/live06.png", body.getString("liveImg"));
        // `startTime` is epoch millis; converted back in the local zone, its hour is 20.
        assertEquals(20, toCalendar(body.getLong("startTime")).get(Calendar.HOUR_OF_DAY));
        // Waits up to 50 rounds of 100 ms for the response to close the form.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static Calendar toCalendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }
}
