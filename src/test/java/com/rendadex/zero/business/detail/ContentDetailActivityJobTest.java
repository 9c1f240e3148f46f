/*
 * Walks one post's detail screen against a mock server: it loads the content, its comments and the
 * author's follow state, then follows the author, likes the post and sends a comment through the
 * comment dialog. The dispatcher logs each request as "METHOD path body" in a synchronized list,
 * and the test asserts on that log both to wait for calls and to check request bodies. Answers are
 * chosen by path prefix, and any other path falls back to EmptyAnswers. Between clicks the main
 * looper's clock is moved forward so that delayed work on the screen runs before the next step.
 */
package com.rendadex.zero.business.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.dialog.CommentDialogActivity;
import com.rendadex.zero.test.EmptyAnswers;
import com.rendadex.zero.test.ServerRule;

import java.time.Duration;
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

/** Read a post, follow its author, like it and send a comment from the comment input. */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailActivityJobTest {
    /**
     * Supplies the mock server whose dispatcher is set in the test.
     */
    @Rule public ServerRule server = new ServerRule();
    /**
     * Filled from the server thread and read from the test thread, so the list is synchronized.
     */
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    /**
     * Entries begin with the HTTP method, so a prefix has to include it, for example "POST
     * /api/...".
     */
    private boolean sent(String start) {
        return sent.stream().anyMatch(s -> s.startsWith(start));
    }

    @Test
    public void readsFollowsLikesAndComments() throws Exception {
        // Stores a login token and a user id that differs from the author's uid "au".
        ZeroAppliction.getInstance().mSp.setToken("tk");
        ZeroAppliction.getInstance().mSp.setString("userId", "me");
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath();
                sent.add(r.getMethod() + " " + p + " " + r.getBody().readUtf8());
                // The content request is matched by its full prefix with the IMAGE type and a
                // query, which follows from the isImage extra.
                String data = p.startsWith("/api/client/v1/content/selectContentId/c1/IMAGE?")
                        ? "{\"productId\":\"c1\",\"uid\":\"au\",\"name\":\"车友A\",\"title\":\"周末露营\",\"content\":\"好天气\",\"praiseTotal\":5,\"type\":\"IMAGE\"}"
                        : p.startsWith("/api/comment/v1/commentService/list/c1")
                        ? "{\"pages\":1,\"records\":[{\"id\":\"m1\",\"nickname\":\"b\",\"detail\":\"赞\"}]}"
                        : p.startsWith("/api/customer/v1/userFans/au") ? "0"
                        : p.startsWith("/api/praise/") ? "{\"praiseStatus\":1,\"praiseTotal\":6}" : EmptyAnswers.data(p);
                // Every answer shares the success envelope with code "200".
                return new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        // releaseId c1 and isImage true select the content request that the dispatcher answers.
        ContentDetailActivity a = Robolectric.buildActivity(ContentDetailActivity.class,
                new Intent().putExtra("releaseId", "c1").putExtra("isImage", true)).setup().get();
        // Three separate loads must all finish: the content, the author's follow-state request,
        // and the one-entry comment list.
        ServerRule.await(() -> a.content != null && sent("GET /api/customer/v1/userFans/au") && a.commentList.size() == 1);
        assertEquals("周末露营", a.titleView.getText().toString());
        assertEquals("好天气", a.contentView.getText().toString());
        assertEquals("赞", a.commentList.get(0).detail);
        assertTrue(a.shareLayout.isShown()); // the page's 分享, not the title bar's hidden one
        // The follow button is in the detail bar, not in the activity's own layout.
        View follow = a.getContentDetailBar().findViewById(R.id.follow_tv);
        ServerRule.await(() -> follow.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, follow.getVisibility());

        // Expects a POST to userFans/add/au, after which the follow button is hidden and the
        // followed label shown.
        follow.performClick();
        ServerRule.await(() -> sent("POST /api/customer/v1/userFans/add/au"));
        ServerRule.await(() -> follow.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.getContentDetailBar().findViewById(R.id.followed_tv).getVisibility());

        // Moves the main looper's clock forward two seconds, running delayed posts, before the
        // like click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        a.praiseLayout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The praise answer reports praiseStatus 1, and the content's isPraised flag is expected
        // to follow it.
        ServerRule.await(() -> a.content.isPraised);
        // The failure message prints the whole request log; the body must name contentId c1 and
        // status 1.
        assertTrue(sent.toString(), sent.stream().anyMatch(s -> s.startsWith("POST /api/praise/v1/praiseService/praiseWork")
                && s.contains("\"contentId\":\"c1\"") && s.contains("\"status\":1")));
        // The praise answer gives praiseTotal 6, one more than the 5 in the content.
        assertEquals("6", a.praiseCountView.getText().toString());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Opening the comment input starts a separate dialog activity that carries the content id.
        a.commentLayout.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentDialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("contentId"));

        CommentDialogActivity dialog = Robolectric.buildActivity(CommentDialogActivity.class, next).setup().get(); // it settles
        dialog.commentEdit.setText("好车");
        // Lets delayed work after typing run before the send click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.submitText.performClick();
        // The dialog finishing is the signal that the send completed, after which the POST body is
        // checked.
        ServerRule.await(dialog::isFinishing);
        assertTrue(sent.toString(), sent.stream().anyMatch(s -> s.startsWith("POST /api/comment/v1/commentService ")
                && s.contains("\"contentId\":\"c1\"") && s.contains("\"detail\":\"好车\"")));
    }
}
