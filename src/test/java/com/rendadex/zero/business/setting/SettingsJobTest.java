/*
 * Exercises the settings, push-notice and password screens against a MockWebServer whose base URL
 * reaches the app through the "zero.server" system property. Each test builds an activity and
 * triggers a click or a dialog choice. It then takes the recorded request and checks its method,
 * path and body, along with stored login state, toasts and whether the activity finishes.
 * Responses are enqueued before the request goes out, because MockWebServer answers in queue
 * order.
 */
package com.rendadex.zero.business.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** Push-notice switches and changing the password from the account screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    /**
     * Minimal success envelope with code "0" and success true, enqueued wherever a screen only
     * needs an accepted reply.
     */
    private static final String OK = "{\"code\":\"0\",\"success\":true,\"message\":\"\"}";
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set after start() so url("/") carries the bound port. tearDown clears it again so a
        // later test does not reach a server that has shut down.
        System.setProperty("zero.server", server.url("/").toString());
        // Stores a mobile value in the app preferences before any screen opens, so screens that
        // read "mobile" find one.
        ZeroAppliction.getInstance().mSp.setString("mobile", "13800138000");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("zero.server");
        server.shutdown();
    }

    /**
     * Waits up to five seconds for a request, then idles the main looper fifty times with 10 ms
     * sleeps, about half a second. This lets the response callback update views, preferences and
     * toasts before the assertions run. It returns null if nothing arrived in time.
     */
    private RecordedRequest next() throws Exception {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return request;
    }

    /** Text of the latest toast (AndroidUtilCode shows it on the main thread, in its own view). */
    static String toast() {
        // Idles first so that a toast posted to the main thread has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        // Falls back to the message view inside the toast when the shadow holds no text or only an
        // empty string.
        if (text != null && !text.isEmpty()) return text;
        TextView view = toast.getView().findViewById(android.R.id.message);
        return view.getText().toString();
    }

    @Test
    public void logoutClearsLoginAndCloses() throws Exception {
        ZeroAppliction.getInstance().mSp.setString("userId", "u1");
        ZeroAppliction.getInstance().mSp.setToken("tk1");
        ZeroAppliction.getInstance().mSp.setBoolean("isRemind", true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.tv_setting_login_out).getVisibility());
        settings.findViewById(R.id.tv_setting_login_out).performClick();
        // The logout click only opens a confirmation dialog, and no request is sent at that point.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        server.enqueue(new MockResponse().setBody(OK));
        // Choosing item 1 confirms the logout. The test then expects a DELETE to the logout path,
        // userId and token reset to empty, isRemind false and the screen finishing.
        settings.onItemSelected(1);
        RecordedRequest delete = next();
        assertEquals("DELETE /api/auth/token/logout", delete.getMethod() + " " + delete.getPath());
        assertEquals("", ZeroAppliction.getInstance().mSp.getUserId());
        assertEquals("", ZeroAppliction.getInstance().mSp.getToken());
        assertFalse(ZeroAppliction.getInstance().mSp.getBoolean("isRemind", false));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void noticeSwitchesShowServerStateAndSendChange() throws Exception {
        // The first queued reply answers the settings load made while the activity is created, and
        // sets fans on, comment off and system on. The second answers the PUT sent by the toggle.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":{\"pushFans\":true,"
                + "\"pushComment\":false,\"pushSysMessage\":true,\"pushPrivateMessage\":false}}"));
        server.enqueue(new MockResponse().setBody(OK));
        MsgNoticeActivity notice = Robolectric.buildActivity(MsgNoticeActivity.class).setup().get();
        assertEquals("/api/notify/v1/userMsgPush", next().getPath());
        SwitchCompat comment = notice.findViewById(R.id.sc_comment);
        assertTrue(((SwitchCompat) notice.findViewById(R.id.sc_fans)).isChecked());
        assertFalse(comment.isChecked());
        assertTrue(((SwitchCompat) notice.findViewById(R.id.sc_system)).isChecked());

        // The switch is marked pressed before the click, as a user touch would leave it. The
        // expected PUT path ends with the new value, true, because comment flips from false.
        comment.setPressed(true);
        comment.performClick();
        RecordedRequest put = next();
        assertEquals("PUT", put.getMethod());
        assertEquals("/api/notify/v1/userMsgPush/comment/true", put.getPath());
    }

    @Test
    public void accountOpensChangePasswordWhichSendsNewPassword() throws Exception {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.ll_account_change_pwd).performClick();
        Intent intent = shadowOf(account).getNextStartedActivity();
        assertEquals(ChangePwdActivity.class.getName(), intent.getComponent().getClassName());

        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, intent).setup().get();
        ((EditText) change.findViewById(R.id.et_change_old)).setText("abc123");
        ((EditText) change.findViewById(R.id.et_change_new)).setText("xyz789");
        ((EditText) change.findViewById(R.id.et_change_confirm)).setText("xyz789");
        server.enqueue(new MockResponse().setBody(OK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        change.findViewById(R.id.tv_change_submit).performClick();
        RecordedRequest put = next();
        assertEquals("/api/authority/customerAuth/updatePassWord", put.getPath());
        // Both fields are matched as substrings, so key order and any extra fields in the JSON
        // body do not matter.
        String body = put.getBody().readUtf8();
        assertTrue(body, body.contains("\"oldPass\":\"abc123\"") && body.contains("\"newPass\":\"xyz789\""));
        assertEquals("密码修改成功", toast());
        assertTrue(change.isFinishing());
    }

    @Test
    public void newPasswordRules() throws Exception {
        // Opened with no intent and only the new password filled. "abc12" has five characters,
        // below the 6–10 range, so submit stops at the length rule.
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.et_change_new)).setText("abc12");
        change.findViewById(R.id.tv_change_submit).performClick();
        assertEquals("请输入6-10位的数字或字母", toast());
        // Advances looper time two seconds, so the second submit comes two seconds after the
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((EditText) change.findViewById(R.id.et_change_new)).setText("abc123");
        ((EditText) change.findViewById(R.id.et_change_confirm)).setText("abc124");
        change.findViewById(R.id.tv_change_submit).performClick();
        assertEquals("两次输入密码不一致", toast());
        // Neither rejected submit may reach the server. A 300 ms poll returns null when no request
        // was recorded.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
