/*
 * Checks the headers OkGoUtil adds to a GET. Each test sends one request through it to a local
 * MockWebServer and inspects what the server recorded, with and without a stored token.
 */
package com.rendadex.zero.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.rendadex.zero.app.ZeroAppliction;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OkGoUtilTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Reroutes the api.example host to this server, so the recorded path holds only path and
        // query.
        System.setProperty("zero.server", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("zero.server");
        server.shutdown();
    }

    private RecordedRequest send() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        // The answer is ignored; only the request the server records matters here.
        OkGoUtil.<String>get("https://api.example/api/app/v1/home/recommend").params("currentPage", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
        // Returns null if no request arrives within 5 s.
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void withoutTokenNoAuthorization() throws Exception {
        ZeroAppliction.getInstance().mSp.clearToken();
        RecordedRequest request = send();
        // params on a GET go into the query string, so currentPage=1 follows the path.
        assertEquals("/api/app/v1/home/recommend?currentPage=1", request.getPath());
        assertNull(request.getHeader("Authorization"));
        assertEquals("ANDROID", request.getHeader("platform"));
        assertEquals("1.0", request.getHeader("appVersion"));
    }

    @Test
    public void withTokenBearerAuthorization() throws Exception {
        ZeroAppliction.getInstance().mSp.setToken("tk1");
        RecordedRequest request = send();
        // With a token stored, Authorization is "bearer " plus the token, so tk1 gives "bearer
        // tk1". The platform header is sent either way.
        assertEquals("bearer tk1", request.getHeader("Authorization"));
        assertEquals("ANDROID", request.getHeader("platform"));
    }
}
