/*
 * Checks that opening the system-notice screen requests page 1 of the notices with 10 per page and
 * shows the one returned record's text and time. It also checks that the empty-state layout stays
 * hidden. The response is queued on the rule's mock server before the activity starts, so the
 * screen's first request gets it.
 */
package com.rendadex.zero.business.ixlelix;

import com.rendadex.zero.test.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The 系统消息 screen loads the first page of system notices and lists them. */
@RunWith(RobolectricTestRunner.class)
public class SystemMsgTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Field initializers run in textual order, so `rule` already exists when its server is read
     * here.
     */
    private final MockWebServer server = rule.server;

    @Test
    public void listsSystemNotices() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":{\"pages\":1,\"records\":["
                + "{\"content\":\"注册成功\",\"createdTime\":\"2020-02-17 11:13:09\"}]}}"));
        IxlelixMsgActivity activity = Robolectric.buildActivity(IxlelixMsgActivity.class).setup().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/customer/v2/msgMessage/system?currentPage=1&pageSize=10", request.getPath());

        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Runs queued main-thread work, measures the list with an unspecified spec and lays it out
        // at 1000×2000 until the adapter has data and a row is attached. The cap is 300 rounds of
        // 10 ms, about 3 s.
        for (int i = 0; i < 300 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            Thread.sleep(10);
        }
        View item = list.getChildAt(0);
        assertEquals("注册成功", ((TextView) item.findViewById(R.id.item_ixlelix_msg)).getText().toString());
        assertEquals("2020-02-17 11:13:09", ((TextView) item.findViewById(R.id.item_ixlelix_time)).getText().toString());
        // The no-data layout must be gone because one record came back.
        assertEquals(View.GONE, activity.findViewById(R.id.noDataLayout).getVisibility());
    }
}
