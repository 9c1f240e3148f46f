package com.rendadex.zero.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;

/** A local server for a test: the app's requests for its *.example hosts go to it (zero.server); calls left from earlier tests are cancelled. */
public class ServerRule extends ExternalResource {
    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        // Calls left by earlier tests are cancelled first, so their answers can't reach this
        // server or its queue.
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        server.start();
        System.setProperty("zero.server", server.url("/").toString());
    }

    @Override
    protected void after() {
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        try { // late callbacks run here; what they send still comes here (not to *.example) and is cancelled next round
            // There is always one round and at most 5. Each round's cancelled callbacks may send
            // new calls that the next round cancels.
            for (int round = 0; round < 5 && (round == 0 || calls.queuedCallsCount() + calls.runningCallsCount() > 0); round++) {
                calls.cancelAll();
                await(() -> calls.queuedCallsCount() + calls.runningCallsCount() == 0);
            }
        } catch (InterruptedException ignored) {
        }
        System.clearProperty("zero.server");
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** Queues an answer with this JSON body. */
    public ServerRule answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
        return this;
    }

    /** The next request the app sent (waits up to 5 s, running the main looper, where answers lead to further requests). */
    public RecordedRequest take() throws InterruptedException {
        // 500 tries of 10 ms each give about 5 s.
        for (int i = 0; i < 500; i++) {
            RecordedRequest request = server.takeRequest(10, TimeUnit.MILLISECONDS);
            if (request != null) {
                return request;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null means nothing arrived in time; callers assert on it.
        return null;
    }

    /** Runs the main looper until the condition holds or 3 s pass (answers come back on the main thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // This runs at most 300 rounds of 10 ms sleep, about 3 s. It never fails on timeout, so
        // the caller's assertions decide.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs whatever the last answer posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
