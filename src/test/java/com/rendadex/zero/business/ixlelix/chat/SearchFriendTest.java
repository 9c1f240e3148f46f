/*
 * Drives the friend search from typing a name to the chat it opens. Setup starts a private mock
 * server, points the `zero.server` system property at its root URL and stores a user id. Teardown
 * clears the property and stops the server. The test queues one matching fan, fires the search
 * action and checks the request. Once the result row is laid out, it clicks the row and follows
 * the started intent into a real chat activity.
 */
package com.rendadex.zero.business.ixlelix.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.msg.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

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

import java.util.concurrent.TimeUnit;

/** Search a friend by name, open the chat with the one found. */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendTest {
    /**
     * Started and stopped by hand in setUp and tearDown rather than through a rule.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("zero.server", server.url("/").toString());
        // Stored before any activity is built, so the screen can read it from shared preferences
        // at startup.
        ZeroAppliction.getInstance().mSp.setString("userId", "u1");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("zero.server");
        server.shutdown();
    }

    @Test
    public void searchThenOpenChat() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":["
                + "{\"uid\":\"u7\",\"nickname\":\"张三\",\"letter\":\"Z\"}]}"));
        SearchFriendActivity activity = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        EditText searchEt = activity.findViewById(R.id.searchEt);
        searchEt.setText("张");
        // The search runs on the IME search action, not on each text change, so nothing is sent
        // until this call.
        searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The key is the typed character URL-encoded as UTF-8.
        assertEquals("/api/customer/v1/userFans/followFans?key=%E5%BC%A0", request.getPath());

        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Loops until a row is attached, at most 300 rounds of 10 ms.
        for (int i = 0; i < 300 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            Thread.sleep(10);
        }
        assertEquals("张三", ((TextView) list.getChildAt(0).findViewById(R.id.item_search_friend_name)).getText().toString());

        // Clicking the row must start the chat activity with a serializable `chatInfo` whose id is
        // the fan's `uid`.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatInfo chatInfo = (ChatInfo) next.getSerializableExtra("chatInfo");
        assertEquals("u7", chatInfo.getId());
        // The chat screen is built from that same intent, so its title bar shows the nickname
        // carried in the intent.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        assertEquals("张三", ((TextView) chat.findViewById(R.id.custom_bar_title)).getText().toString());
    }
}
