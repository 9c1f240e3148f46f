/*
 * Drives JsonCallback end to end against a local MockWebServer. Each test queues one JSON body,
 * sends a GET through OkGoUtil, and runs the main looper until the callback stores its Response in
 * the shared result field. The tests then check the data on success, the server's message on an
 * ordinary failure, and, for a no-login code, a fixed message, cleared stored credentials, a
 * logout event and a started login screen. EventBus delivers MessageEvents to events only between
 * setUp and tearDown.
 */
package com.rendadex.zero.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.model.Response;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.login.LoginActivity;
import com.rendadex.zero.entity.MessageEvent;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> events = new ArrayList<>();
    /**
     * Set by whichever callback method runs; it stays null if no answer arrives within the wait in
     * call.
     */
    private Response<BaseResponse<String>> result;

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.message);
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // Points the app's requests at this server, so the api.example URL used in call reaches
        // it.
        System.setProperty("zero.server", server.url("/").toString());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        System.clearProperty("zero.server");
        server.shutdown();
    }

    /** Sends a request answered with json and waits for the callback on the main thread. */
    private void call(String json) {
        server.enqueue(new MockResponse().setBody(json));
        OkGoUtil.<BaseResponse<String>>get("https://api.example/api/customer/v1/user").execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                result = response;
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                result = response;
            }
        });
        // Polls for up to 5000 ms, since the callback is posted to the main thread. Each pass runs
        // the main looper and then sleeps 10 ms. If time runs out, result is left null.
        long end = System.currentTimeMillis() + 5000;
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }

    @Test
    public void successGivesData() {
        call("{\"code\":\"0\",\"success\":true,\"data\":\"hello\",\"message\":\"\"}");
        // A success code leaves no exception, and data comes back parsed from the body.
        assertNull(result.getException());
        assertEquals("hello", result.body().data);
    }

    @Test
    public void noLoginClearsPrefsPostsLogoutAndOpensLogin() {
        ZeroAppliction.getInstance().mSp.setToken("old");
        ZeroAppliction.getInstance().mSp.setString("userId", "u1");
        // The server's own message is not used for this code. The exception carries the fixed text
        // asserted next, and the stored token and userId are reset to empty.
        call("{\"code\":\"NO_LOGIN_001\",\"success\":false,\"message\":\"未登录\"}");
        assertEquals("登录超时，请重新登录", result.getException().getMessage());
        assertEquals("", ZeroAppliction.getInstance().mSp.getToken());
        assertEquals("", ZeroAppliction.getInstance().mSp.getUserId());
        assertTrue(events.contains("com.logout_success"));
        Intent next = shadowOf(ZeroAppliction.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void otherFailureReportsServerMessage() {
        // Any other failure code passes the server's message through as the exception message and
        // posts no event, unlike the no-login case.
        call("{\"code\":\"GOODS_ERROR_002\",\"success\":false,\"message\":\"库存不足\"}");
        assertEquals("库存不足", result.getException().getMessage());
        assertTrue(events.isEmpty());
    }
}
