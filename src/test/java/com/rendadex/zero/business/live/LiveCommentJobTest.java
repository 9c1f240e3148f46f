/*
 * Opens a live room, sends a comment and checks that it shows in the room's chat and is POSTed
 * with the live id. A dispatcher answers every request by path, and each body is wrapped in the
 * success envelope. It serves room `l5` with the current user as the viewer and records the
 * comment POSTs into a blocking queue that the test polls.
 */
package com.rendadex.zero.business.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.test.ServerRule;

import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A comment in a live room goes to the room's IM group, shows in the room's chat and is posted to the server. */
@RunWith(RobolectricTestRunner.class)
public class LiveCommentJobTest {
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Filled on the mock server's thread and read on the test thread, hence a blocking queue.
     */
    private final LinkedBlockingQueue<RecordedRequest> comments = new LinkedBlockingQueue<>();

    @Test
    public void commentIsPosted() throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Any path not matched below gets `"ok"` as its data.
                String data = "\"ok\"";
                if (r.getPath().startsWith("/api/live/v1/liveInfo/l5")) {
                    data = "{\"id\":\"l5\",\"uid\":\"h1\",\"nickname\":\"主播小王\",\"chatroomId\":\"room5\",\"status\":1,"
                            + "\"pullUid\":\"me\",\"pullNickname\":\"小周\",\"userSig\":\"sig\",\"fansStatus\":1}";
                }
                // Only the comment endpoint is recorded, so the queue's first entry is the
                // comment.
                if (r.getPath().equals("/api/live/v1/comment")) comments.add(r);
                return new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        ZeroAppliction.getInstance().mSp.setToken("tk");
        // Matches the room's `pullUid`, so the room treats the current user as its viewer.
        ZeroAppliction.getInstance().mSp.setString("userId", "me");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("id", "l5");
        LiveDetailActivity live = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        TextView anchor = live.findViewById(R.id.tv_anchor_name);
        // The anchor's name appearing shows that the room info loaded before anything is sent.
        ServerRule.await(() -> "主播小王".contentEquals(anchor.getText()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the click debounce
        ((EditText) live.findViewById(R.id.et_content)).setText("这车多少钱");
        live.findViewById(R.id.tv_send).performClick();
        RecyclerView chat = live.findViewById(R.id.rcv_chat);
        // The sent comment must add exactly one message to the chat.
        ServerRule.await(() -> chat.getAdapter().getItemCount() == 1);
        assertEquals(1, chat.getAdapter().getItemCount());
        // Waits up to 5 s. The body carries the live id from the intent and the typed text.
        RecordedRequest comment = comments.poll(5, TimeUnit.SECONDS);
        JSONObject body = new JSONObject(comment.getBody().readUtf8());
        assertEquals("l5", body.getString("liveId"));
        assertEquals("这车多少钱", body.getString("content"));
    }
}
