/*
 * Opens another user's page for u7 against a Dispatcher that logs each request as method and path.
 * It answers the profile, summary-counter and fans routes by path, and gives an empty records page
 * to anything else. After the nickname, the fans count and the follow button show, the test checks
 * the ID, the counters and the tab labels. It taps follow and expects a POST to the add route and
 * a swap to the unfollow button. With camera, audio and storage permissions granted, the chat
 * button must start ChatActivity with a ChatInfo for u7.
 */
package com.rendadex.zero.business.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.msg.ChatActivity;
import com.rendadex.zero.dialog.ProgressDialogActivity;
import com.rendadex.zero.test.ServerRule;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another user's home page shows the user and counters, follows them and opens a chat. */
@RunWith(RobolectricTestRunner.class)
public class UserHomePageJobTest {
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * A thread-safe list, because MockWebServer calls the dispatcher on its own threads while the
     * test reads the list on the main thread.
     */
    private final List<String> sent = new CopyOnWriteArrayList<>();

    @Test
    public void showsUserFollowsAndMessages() throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                sent.add(r.getMethod() + " " + r.getPath());
                String p = r.getPath(), data = "{\"records\":[]}";
                if (p.startsWith("/api/customer/v1/userApp/other/u7")) {
                    data = "{\"id\":\"u7\",\"nickname\":\"阿强\",\"serialNumber\":\"1007\",\"signature\":\"爱车\",\"gender\":1}";
                } else if (p.startsWith("/api/customer/v1/msgUserSummary/u7")) {
                    data = "{\"followNumber\":3,\"fansNumber\":12,\"likeNumber\":40,\"userWorksNumber\":5}";
                } else if (p.startsWith("/api/customer/v1/userFans/")) {
                    // The add route answers ok; any other fans route answers 0, and with that
                    // answer the follow button shows while unfollow stays hidden.
                    data = p.contains("/add/") ? "\"ok\"" : "0";
                }
                return new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        ZeroAppliction.getInstance().mSp.setToken("tk");
        ZeroAppliction.getInstance().mSp.setString("userId", "me");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomePageActivity.class).putExtra("uid", "u7");
        UserHomePageActivity page = Robolectric.buildActivity(UserHomePageActivity.class, intent).setup().get();

        // Waits for all three, since the counters, the follow state and the profile come from
        // separate requests.
        ServerRule.await(() -> "12".contentEquals(page.fansNumText.getText()) && page.mFollowButton.getVisibility() == View.VISIBLE
                && page.nicknameText.getText().length() > 0);
        assertEquals("阿强", page.nicknameText.getText().toString());
        // The serial number is shown with an ID： prefix, and the works count of 5 goes into the
        // label of the first tab.
        assertEquals("ID：1007", page.serialNumberText.getText().toString());
        assertEquals("3", page.followNumText.getText().toString());
        assertEquals("发布（5）", page.mTabLayout.getTabAt(0).getText().toString());
        assertEquals("喜欢", page.mTabLayout.getTabAt(1).getText().toString());
        assertEquals(View.GONE, page.mUnfollowButton.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the click debounce
        page.mFollowButton.performClick();
        ServerRule.await(() -> page.mUnfollowButton.getVisibility() == View.VISIBLE);
        // The logged requests are the failure message, so a miss lists what was sent instead.
        assertTrue(sent.toString(), sent.contains("POST /api/customer/v1/userFans/add/u7"));
        assertEquals(View.GONE, page.mFollowButton.getVisibility());

        // Granted up front so that no permission prompt stands between the tap and the chat
        // screen.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.mChatButton.performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        // A progress screen may be started before the chat, so those intents are skipped until
        // another one comes.
        while (ProgressDialogActivity.class.getName().equals(chat.getComponent().getClassName())) {
            chat = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals("u7", info.getId());
        assertEquals("阿强", info.getChatName());
    }
}
