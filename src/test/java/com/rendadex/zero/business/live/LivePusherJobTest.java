/*
 * Tests the host's start flow in two ways. A new live starts with a title made from the nickname
 * and a preset system cover. A blank title is rejected with no request. Once a title and a picked
 * cover are set, the start click POSTs them, and after the countdown the form is hidden, the room
 * is shown and pushing has begun. A live opened from a notice id POSTs a start for that id during
 * setup, with no click. `clickStart` shows the result of each start attempt through the newest
 * toast.
 */
package com.rendadex.zero.business.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.test.ServerRule;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Host a live stream: the start form needs a title (a system cover is preset), then counts down and opens the room (new or from a notice). */
@RunWith(RobolectricTestRunner.class)
public class LivePusherJobTest {
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * The room reply both tests share, with the room id and its push URL.
     */
    private static final String ROOM = "{\"success\":true,\"code\":\"200\",\"data\":{\"id\":\"r9\",\"pushFlow\":\"rtmp://push.example/live/r9\"}}";

    /**
     * Moves the looper clock 2 s and also sleeps 1.1 s of real time before clicking, so the click
     * is past the debounce on either clock.
     */
    private String clickStart(LivePusherActivity pusher) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the click debounce
        Thread.sleep(1100);
        pusher.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void newLiveNeedsTitleThenStarts() throws Exception {
        ZeroAppliction.getInstance().mSp.saveNickname("小周");
        LivePusherActivity pusher = Robolectric.buildActivity(LivePusherActivity.class).setup().get();
        EditText title = pusher.titleEdit;
        assertEquals("【小周】正在直播", title.getText().toString());
        // A title of only spaces counts as missing.
        title.setText(" ");
        assertEquals("请输入直播标题", clickStart(pusher));
        assertNull(server.server.takeRequest(200, TimeUnit.MILLISECONDS));
        // The failure message shows the cover URL if it is not one of the system covers.
        assertTrue(pusher.coverUrl, pusher.imgs.contains(pusher.coverUrl)); // a system cover to start with
        title.setText("试驾新车");

        // Request code 88 with a `url` extra replaces the preset cover, and that URL is what gets
        // posted.
        pusher.onActivityResult(88, Activity.RESULT_OK, new Intent().putExtra("url", "https://cdn.example/c.png"));
        server.answer(ROOM);
        clickStart(pusher);
        RecordedRequest add = server.take();
        assertEquals("POST /api/live/v1/addLivePush", add.getMethod() + " " + add.getPath());
        JSONObject body = new JSONObject(add.getBody().readUtf8());
        assertEquals("试驾新车", body.getString("title"));
        assertEquals("https://cdn.example/c.png", body.getString("liveImg"));
        // Set once the add response has been handled on the main thread.
        ServerRule.await(() -> pusher.pusherBean != null);
        assertEquals("r9", pusher.pusherBean.id);
        // After the countdown the start form is hidden and the live layout is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the countdown's frames
        assertEquals(View.GONE, pusher.startButton.getVisibility()); // the form gives way to the live room
        assertEquals(View.VISIBLE, pusher.startedLayout.getVisibility());
        assertTrue(pusher.mLivePusher.isPushing());
    }

    @Test
    public void noticeStartsItsRoom() throws Exception {
        server.answer(ROOM);
        // A `liveId` extra makes setup start that room at once, so the request is taken without
        // any click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePusherActivity.class).putExtra("liveId", "p1");
        LivePusherActivity pusher = Robolectric.buildActivity(LivePusherActivity.class, intent).setup().get();
        RecordedRequest start = server.take();
        assertEquals("POST /api/live/v1/start/p1", start.getMethod() + " " + start.getPath());
        ServerRule.await(() -> pusher.pusherBean != null);
        assertEquals("rtmp://push.example/live/r9", pusher.pusherBean.pushFlow);
    }
}
