/*
 * Opens a sales agent's page against one queued answer and checks that the request goes to the
 * agent's home path with the uid from the intent. Once the name appears, it checks the name, the
 * store, the address formed from province and city, and one brand entry per item in brandNameList.
 * Tapping the page's container then starts a chat whose ChatInfo carries the agent's uid and
 * nickname.
 */
package com.rendadex.zero.business.info;

import com.rendadex.zero.test.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.rendadex.zero.business.msg.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** A sales agent's page shows the agent and opens a chat with them. */
@RunWith(RobolectricTestRunner.class)
public class AgentUserInfoActivityTest {
    /**
     * Owns the mock web server; the field below only shortens access to it.
     */
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Field initializers run in order, so the rule is already built when this reads its server.
     */
    private final MockWebServer server = rule.server;

    @Test
    public void agentShownAndChatOpened() throws Exception {
        // Queued before the screen starts, so that its first request gets this answer.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"data\":{\"uid\":\"u42\",\"nickname\":\"王经理\","
                + "\"gender\":1,\"storeName\":\"东城奥迪4S店\",\"province\":\"北京\",\"city\":\"北京市\",\"brandNameList\":[\"a.png\",\"b.png\"]}}"));
        // uid u42 determines the path of the request that is checked next.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentUserInfoActivity.class).putExtra("uid", "u42");
        AgentUserInfoActivity screen = Robolectric.buildActivity(AgentUserInfoActivity.class, intent).setup().get();

        // Waits up to five seconds for the request.
        assertEquals("/api/agent/v1/agent/home/kanche/u42", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // Runs the main looper's queued work and sleeps 10 ms, up to 300 times, about three
        // seconds, until the name has been set.
        for (int i = 0; i < 300 && screen.binding.agentUserName.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("王经理", screen.binding.agentUserName.getText().toString());
        assertEquals("东城奥迪4S店", screen.binding.agentUserStoreName.getText().toString());
        // Province and city are joined by a single space.
        assertEquals("北京 北京市", screen.binding.agentUserStoreAddress.getText().toString());
        // Two brand entries in the answer give two children in the flow layout.
        assertEquals(2, screen.binding.flowLayout.getChildCount());

        screen.binding.container.performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target travels as a serializable ChatInfo under "chatInfo".
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals("u42", info.getId());
        assertEquals("王经理", info.getChatName());
    }
}
