/*
 * Checks ReleaseTextActivity. On open it fetches the cover list. An empty submit only shows a
 * toast and sends nothing. A filled submit posts to the imageText endpoint with the content
 * masked, a title of the first ten characters plus "...", and the first cover URL. A second test
 * shows that an empty cover list still lets the screen open and check its input. The MockWebServer
 * comes from ServerRule and is used directly.
 */
package com.rendadex.zero.business.release;

import com.rendadex.zero.test.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** A text post: it must hold some text; sent filtered, with the chosen cover and a title cut to ten characters. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTextTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * The same server the rule manages; answers are queued and requests taken on it here.
     */
    private final MockWebServer server = rule.server;

    /**
     * tries sets the wait: 300 rounds (about 3 s) for a request that should come, 30 (about 0.3 s)
     * to show that none comes.
     */
    private RecordedRequest take(int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(10, TimeUnit.MILLISECONDS);
            if (request != null) return request;
        }
        return null;
    }

    @Test
    public void emptyTextNotSentThenTextSent() throws Exception {
        // Queued before the build, because the configuration request is sent when the screen
        // opens.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":[\"https://cdn.example/c1.png\",\"https://cdn.example/c2.png\"]}"));
        ReleaseTextActivity activity = Robolectric.buildActivity(ReleaseTextActivity.class).setup().get();
        assertEquals("/api/mobile/v1/content/image/configuration", take(300).getPath());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.submitButton).performClick();
        assertEquals("请输入发布内容", ReleasePicTest.toastText());
        // The short wait shows that the empty submit sent nothing.
        assertNull(take(30));

        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":\"ok\"}"));
        ((EditText) activity.findViewById(R.id.contentEditText)).setText("今天去赌博了吗不如一起自驾");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.submitButton).performClick();
        RecordedRequest sent = take(300);
        assertEquals("/api/content/v1/defaultImage/image/imageText", sent.getPath());
        JSONObject body = new JSONObject(sent.getBody().readUtf8());
        assertEquals("今天去**了吗不如一起自驾", body.getString("content"));
        // Masked content "今天去**了吗不如一起自驾" is cut to its first ten characters, 今 天 去 * * 了 吗 不 如 一,
        // and then "..." is added.
        assertEquals("今天去**了吗不如一...", body.getString("title"));
        // With two covers configured, the first one is sent.
        assertEquals("https://cdn.example/c1.png", body.getString("imageTextUrl"));
    }

    @Test
    public void opensWithNoCoverConfigured() throws Exception {
        // An empty data array tests opening with no cover to choose.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":[]}"));
        ReleaseTextActivity activity = Robolectric.buildActivity(ReleaseTextActivity.class).setup().get();
        assertEquals("/api/mobile/v1/content/image/configuration", take(300).getPath());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.submitButton).performClick();
        assertEquals("请输入发布内容", ReleasePicTest.toastText());
    }
}
