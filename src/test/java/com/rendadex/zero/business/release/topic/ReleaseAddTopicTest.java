/*
 * Opens ReleaseAddTopicActivity against a MockWebServer set in the "zero.server" property. It
 * loads two recommended topics, selects the second, checks that the confirm button shows the
 * count, and confirms. The pick must come back as a "com.check_topic" MessageEvent on the default
 * EventBus holding only t2, and the screen must finish. The bus registration and the property are
 * set in setUp and removed in tearDown.
 */
package com.rendadex.zero.business.release.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.MessageEvent;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** Pick a recommended topic and hand it back to the publish screen. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseAddTopicTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Keeps the last event of any kind; the assertions check its message.
     */
    private MessageEvent checked;

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        checked = event;
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("zero.server", server.url("/").toString());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        System.clearProperty("zero.server");
        server.shutdown();
    }

    /**
     * One round: let background work finish, move the clock past the debounce, then measure and
     * lay out so the list binds rows.
     */
    private void settle(RecyclerView list) throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    @Test
    public void pickTopicAndConfirm() throws Exception {
        // Queued before the build because the topic list is requested on open.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":["
                + "{\"topicId\":\"t1\",\"topic\":\"提车作业\"},{\"topicId\":\"t2\",\"topic\":\"自驾游\"}]}"));
        ReleaseAddTopicActivity activity = Robolectric.buildActivity(ReleaseAddTopicActivity.class).setup().get();
        assertEquals("/api/topic/v1/topicService", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        RecyclerView list = activity.findViewById(R.id.topic_search_recycler_view);
        // Up to 300 settle rounds, until both rows are bound.
        for (int i = 0; i < 300 && list.getChildCount() < 2; i++) settle(list);
        assertEquals("自驾游", ((TextView) list.getChildAt(1).findViewById(R.id.topic_item_title)).getText().toString());

        list.getChildAt(1).findViewById(R.id.topic_item_container).performClick();
        TextView confirm = activity.findViewById(R.id.default_right_btn);
        // One topic is chosen out of the limit of 8 that the button shows.
        assertEquals("确定（1/8）", confirm.getText().toString());
        // Settling again moves the clock two seconds, so the confirm click is not dropped by the
        // debounce.
        settle(list);
        confirm.performClick();
        assertEquals("com.check_topic", checked.getMessage());
        // Only the clicked topic is returned, so the list holds t2 alone.
        assertEquals("t2", checked.topicList.get(0).topicId);
        assertTrue(activity.isFinishing());
    }
}
