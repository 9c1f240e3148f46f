/*
 * Opens a topic against a mock server, checks its header and its first page of works, and then
 * follows it. The dispatcher logs each request as "METHOD path body" and keeps a follow status
 * that becomes 1 once a payAttention request arrives, so any detail reload after the follow
 * reports the topic as followed. Paths other than the topic detail get one page with one image
 * work. The test waits on screen fields and on the log, then checks the list request's query and
 * the follow request's body.
 */
package com.rendadex.zero.business.first.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.test.ServerRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Open a topic, see its works and follow it. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityJobTest {
    /**
     * Supplies the mock server whose dispatcher is set in the test.
     */
    @Rule public ServerRule server = new ServerRule();
    /**
     * Filled on the server thread and read on the test thread, hence synchronized.
     */
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set by the dispatcher thread when the follow arrives, and read when it builds the next
     * detail answer.
     */
    private volatile int status = 0;

    @Test
    public void showsTopicAndFollowsIt() throws Exception {
        ZeroAppliction.getInstance().mSp.setToken("tk");
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                // The body is read once, because reading consumes it, and is logged with the
                // method and path.
                String body = r.getBody().readUtf8();
                sent.add(r.getMethod() + " " + r.getPath() + " " + body);
                if (r.getPath().contains("payAttention")) status = 1;
                // circleStatus 0 and the current status are what the header and join controls are
                // built from.
                String data = r.getPath().startsWith("/api/topic/v1/topicService/getDetail/t9")
                        ? "{\"title\":\"自驾川藏\",\"userName\":\"老王\",\"circleStatus\":0,\"status\":" + status + "}"
                        : "{\"pages\":1,\"records\":[{\"productId\":\"p1\",\"type\":\"IMAGE\",\"title\":\"第一站\",\"nickName\":\"a\"}]}";
                return new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        // The topicId t9 extra selects the detail path that the dispatcher answers.
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent().putExtra("topicId", "t9")).setup().get();
        ServerRule.await(() -> activity.topicDetail != null);
        assertEquals("自驾川藏", activity.topicTitleText.getText().toString());
        // The poster line is expected to carry the 话题发起人： prefix before the name.
        assertEquals("话题发起人：老王", activity.posterNameText.getText().toString());
        // circleStatus 0 is expected to offer 创建圈子.
        assertEquals("创建圈子", activity.circleButtonText.getText().toString());
        assertEquals(View.VISIBLE, activity.joinLayout.getVisibility());
        assertEquals(View.GONE, activity.joinedText.getVisibility());
        // The works list loads separately from the header, so the test waits for it on its own.
        ServerRule.await(() -> sent.stream().anyMatch(s -> s.contains("homePageList")));
        // The first page is requested with page size 10 and the topic id.
        assertTrue(sent.toString(), sent.stream().anyMatch(s ->
                s.startsWith("GET /api/content/v1/content/topic/homePageList?currentPage=1&pageSize=10&topicId=t9")));

        // Tapping the join control sends the follow, with status 1, and swaps the join control for
        // the followed label.
        activity.joinLayout.performClick();
        ServerRule.await(() -> activity.joinedText.getVisibility() == View.VISIBLE);
        assertTrue(sent.toString(), sent.stream().anyMatch(s -> s.startsWith("POST /api/topic/v1/topicService/payAttention/topic")
                && s.contains("\"status\":1") && s.contains("\"topicId\":\"t9\"")));
        assertEquals(View.VISIBLE, activity.joinedText.getVisibility());
        assertEquals(View.GONE, activity.joinLayout.getVisibility());
    }
}
