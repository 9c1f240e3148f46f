/*
 * Drives the SMS login flow in Robolectric against a local MockWebServer. The login button shows
 * an auth dialog, and its other-phone button starts MessageLoginActivity, which first asks for a
 * code and then for a token. Before each click that sends a request, one canned response is
 * queued; awaitRequest then takes the recorded request and drains the main looper so the response
 * callback runs before the assertions. setUp points the "zero.server" property at the server and
 * registers on the default EventBus, and tearDown undoes both in reverse order.
 */
package com.rendadex.zero.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.test.ServerRule;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Log in with phone number and SMS code from the login page. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server and an empty
     * event list.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Holds the message of each MessageEvent delivered while this instance is registered.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * With no thread mode given, EventBus calls this on the thread that posts the event.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.message);
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // url("/") yields the base address with a trailing slash. It is set before any activity is
        // built, and the path assertions below show the requests reach this server.
        System.setProperty("zero.server", server.url("/").toString());
        // Registration must happen before the login so that the success event is collected.
        // EventBus refuses to register a class with no @Subscribe method, and onEvent is that
        // method here.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistering keeps later tests' posts on the shared default bus from reaching this
        // finished instance.
        EventBus.getDefault().unregister(this);
        System.clearProperty("zero.server");
        server.shutdown();
    }

    private RecordedRequest awaitRequest() throws Exception {
        // This returns null if nothing arrives within 5 seconds, and the caller then fails on
        // getPath.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The dispatcher of OkGo's shared OkHttp client reports how many calls are still running.
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // The loop runs at least 10 rounds and keeps going while calls are in flight, capped at
        // 1000 rounds of 10 ms (about 10 s). For example, if the call ends in round 3, it still
        // idles through round 10, about 100 ms.
        for (int i = 0; i < 1000 && (i < 10 || calls.runningCallsCount() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        // One more idle runs any callback posted after the last round.
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    @Test
    public void smsLoginSavesTokenAndPostsLoginSuccess() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_btn).performClick();
        Dialog authPage = ShadowDialog.getLatestDialog();
        authPage.findViewById(R.id.btn_other_phone_login).performClick();
        // The consumed intent is reused so the SMS screen starts with whatever extras the login
        // screen put.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MessageLoginActivity.class.getName(), next.getComponent().getClassName());

        MessageLoginActivity sms = Robolectric.buildActivity(MessageLoginActivity.class, next).setup().get();
        ((EditText) sms.findViewById(R.id.message_login_phone)).setText("13800138000");
        // MockWebServer serves queued responses in order, so this one answers the code request.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"message\":\"\"}"));
        sms.findViewById(R.id.message_login_get_code).performClick();
        RecordedRequest codeRequest = awaitRequest();
        assertEquals("/api/auth/sms/code", codeRequest.getPath());
        // The body is form-encoded, with the phone number typed above.
        assertEquals("mobile=13800138000", codeRequest.getBody().readUtf8());

        ((EditText) sms.findViewById(R.id.message_login_code)).setText("1234");
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"message\":\"\",\"data\":{"
                + "\"access_token\":\"tk9\",\"refresh_token\":\"rf9\",\"user_info\":{\"userId\":\"u9\",\"nickname\":\"小张\",\"mobile\":\"13800138000\"}}}"));
        sms.findViewById(R.id.message_login_btn).performClick();
        RecordedRequest loginRequest = awaitRequest();
        assertEquals("/api/auth/oauth/token", loginRequest.getPath());
        assertEquals("grant_type=sms_code&mobile=13800138000&code=1234", loginRequest.getBody().readUtf8());

        // Finishing the SMS screen is the signal that the token answer has been processed, and the
        // assertions below depend on it.
        ServerRule.await(sms::isFinishing); // the login answer is handled
        assertEquals("tk9", ZeroAppliction.getInstance().mSp.getToken());
        assertEquals("u9", ZeroAppliction.getInstance().mSp.getUserId());
        assertEquals("小张", ZeroAppliction.getInstance().mSp.getNickname());
        assertTrue(events.contains("com.login_success"));
        assertTrue(sms.isFinishing());
    }
}
