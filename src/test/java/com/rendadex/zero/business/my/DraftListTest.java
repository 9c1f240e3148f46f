/*
 * Checks the draft box against its own MockWebServer, whose base URL reaches the app through the
 * zero.server system property, which is set in setUp and cleared in tearDown. One video draft is
 * written to the local draft table, and the server answers with an image draft and a video draft.
 * Once both rows show, tapping the first cover must open the picture publish screen with its
 * draftId. Tapping close on the second must send a DELETE for v2 and reload the list down to one
 * row, and the local row for v2 must be gone.
 */
package com.rendadex.zero.business.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.release.ReleasePicActivity;
import com.rendadex.zero.db.VideoDraftTableDao;
import com.rendadex.zero.entity.VideoDraftTable;

import app.cache.AppDbHelper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** 我的 → 草稿箱 lists the drafts, reopens one in the publish screen and deletes another. */
@RunWith(RobolectricTestRunner.class)
public class DraftListTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The property carries the server's base URL, including its port, so the app's requests
        // reach this server.
        System.setProperty("zero.server", server.url("/").toString());
        ZeroAppliction.getInstance().mSp.setString("userId", "u1");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("zero.server");
        server.shutdown();
    }

    /**
     * Runs the main looper between short polls so that callbacks posted by the network layer get
     * to run. It gives up after 300 tries of 10 ms each, about three seconds, and returns null.
     */
    private RecordedRequest take() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(10, TimeUnit.MILLISECONDS);
            if (request != null) return request;
        }
        return null;
    }

    /**
     * The short sleep lets background threads post their results, the looper then runs two seconds
     * of queued work, and the measure and layout make the RecyclerView create its child views.
     */
    private void settle(RecyclerView list) throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    @Test
    public void listReopenAndDelete() throws Exception {
        VideoDraftTableDao dao = AppDbHelper.getInstance().getSession().getDraftDao();
        // This is the local copy of the video draft; its id v2 matches the server's second item,
        // the one deleted later.
        dao.insert(new VideoDraftTable(null, "v2", "/sdcard/zero/v2.mp4"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":["
                + "{\"productId\":\"d1\",\"type\":\"IMAGE\",\"title\":\"周末提车\",\"time\":\"2020-10-01\"},"
                + "{\"productId\":\"v2\",\"type\":\"VIDEO\",\"title\":\"试驾视频\",\"time\":\"2020-10-02\"}]}"));
        DraftListActivity activity = Robolectric.buildActivity(DraftListActivity.class).setup().get();
        assertEquals("/api/content/v1/content/select/imageVideo/draft", take().getPath());
        RecyclerView list = activity.findViewById(R.id.draftRecycler);
        // Stops at two children or after 300 rounds; the assertions that follow report any
        // shortfall.
        for (int i = 0; i < 300 && list.getChildCount() < 2; i++) settle(list);
        assertEquals("周末提车", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_draft_title)).getText().toString());
        assertEquals("试驾视频", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_draft_title)).getText().toString());

        list.getChildAt(0).findViewById(R.id.iv_item_draft_cover).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReleasePicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d1", next.getStringExtra("draftId"));

        // Queued before the tap: first the answer to the delete, then the reloaded list holding
        // only d1.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":["
                + "{\"productId\":\"d1\",\"type\":\"IMAGE\",\"title\":\"周末提车\",\"time\":\"2020-10-01\"}]}"));
        settle(list);
        list.getChildAt(1).findViewById(R.id.iv_item_draft_close).performClick();
        RecordedRequest delete = take();
        assertEquals("DELETE", delete.getMethod());
        assertEquals("/api/content/v1/content/delete/content/v2", delete.getPath());
        for (int i = 0; i < 300 && list.getChildCount() != 1; i++) settle(list);
        assertEquals(1, list.getChildCount());
        // unique returns null when no row matches, so this shows that the delete also removed the
        // local draft for v2.
        assertNull(dao.queryBuilder().where(VideoDraftTableDao.Properties.DraftId.eq("v2")).unique());
    }
}
