/*
 * Checks the followers screen against canned answers given through ServerRule. The list is loaded
 * for the uid extra. A record with status 0 shows a follow button and one with status 1 shows a
 * cancel button. Tapping follow posts to the add endpoint and turns the first fan's status into 1,
 * and tapping the second row opens that user's home page. Views are hit by synthetic touches at
 * their centres after an explicit measure and layout, which give the RecyclerView a real size in
 * the test.
 */
package com.rendadex.zero.business.my.follow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.test.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** See my followers, follow one back and open a follower's page, by touches at the views' centres. */
@RunWith(RobolectricTestRunner.class)
public class FansListActivityJobTest {
    /**
     * Supplies the mock server and the answer, take and await helpers used below.
     */
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void listsFansFollowsBackAndOpensUser() throws Exception {
        // The token and stored userId are set before the activity starts.
        ZeroAppliction.getInstance().mSp.setToken("tk");
        ZeroAppliction.getInstance().mSp.setString("userId", "me");
        server.answer("{\"success\":true,\"code\":\"200\",\"data\":{\"pages\":1,\"records\":["
                + "{\"uid\":\"u1\",\"nickname\":\"阿明\",\"status\":0},{\"uid\":\"u2\",\"nickname\":\"小红\",\"status\":1}]}}");
        FansListActivity activity = Robolectric.buildActivity(FansListActivity.class,
                new Intent().putExtra("uid", "me")).setup().get();
        RecordedRequest list = server.take();
        assertEquals("/api/customer/v1/userFans/fans/me?currentPage=1&pageSize=10", list.getPath());
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        // The rows arrive after the response is handled, so the test waits for two items before
        // laying the list out.
        ServerRule.await(() -> rv.getAdapter().getItemCount() == 2);
        // Unspecified measure specs, then a fixed 1000 x 2000 layout, so the adapter's rows become
        // child views.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = rv.getChildAt(0);
        assertEquals("阿明", ((TextView) first.findViewById(R.id.follow_user_nickname)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.follow_user_follow).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.follow_user_cancel).getVisibility());

        server.answer("{\"success\":true,\"code\":\"200\",\"data\":\"ok\"}");
        tap(rv, first.findViewById(R.id.follow_user_follow));
        RecordedRequest add = server.take();
        // u1 had status 0, so its follow button sends the add call with u1 in the path.
        assertEquals("POST /api/customer/v1/userFans/add/u1", add.getMethod() + " " + add.getPath());
        // The status changes only once the add response has been handled, hence the wait.
        ServerRule.await(() -> activity.fans.get(0).status == 1);
        assertEquals(1, activity.fans.get(0).status);

        // The list is laid out again so the rows are bound and positioned after the change; the 2
        // s idle lets delayed work from the first tap run.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        tap(rv, rv.getChildAt(1).findViewById(R.id.follow_user_container));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u2", next.getStringExtra("uid"));
    }

    /** A finger's tap at the view's centre through the list (performClick would reach a 0 px view too). */
    private static void tap(RecyclerView rv, View view) {
        // Starts from the view's own bounds and converts them into the list's coordinates, so the
        // touch lands where the list routes it to this view.
        Rect r = new Rect(0, 0, view.getWidth(), view.getHeight());
        rv.offsetDescendantRectToMyCoords(view, r);
        // DOWN and UP share one timestamp, so the gesture is read as a tap.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        // Runs the click that was posted on UP.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
