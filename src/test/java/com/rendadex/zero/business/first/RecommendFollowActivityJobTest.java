/*
 * Covers the recommended-people screen against a mock server that answers in order: a two-person
 * page, then a success for the follow call. Each answer is queued through ServerRule just before
 * the action that causes its request, and each recorded request is taken and checked in the same
 * order. Status 0 is expected to show the follow button and status 1 the followed label; the list
 * is measured and laid out by hand so that its rows exist. Tapping the first person's button sends
 * the follow and flips that entry to 1, and tapping the second person's nickname opens a profile
 * with their uid.
 */
package com.rendadex.zero.business.first;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

/** Discover people to follow (推荐关注), follow one and open a profile. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFollowActivityJobTest {
    /**
     * Supplies the mock server with a queue of answers and recorded requests.
     */
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void listsPeopleFollowsAndOpensProfile() throws Exception {
        // A login token is stored before the screen loads.
        ZeroAppliction.getInstance().mSp.setToken("tk");
        // The page reports 2 pages, so only the first page is expected to be requested here.
        server.answer("{\"success\":true,\"code\":\"200\",\"data\":{\"pages\":2,\"records\":["
                + "{\"uid\":\"p1\",\"nickname\":\"越野老炮\",\"status\":0,\"worksList\":[]},"
                + "{\"uid\":\"p2\",\"nickname\":\"改装控\",\"status\":1,\"worksList\":[]}]}}");
        RecommendFollowActivity activity = Robolectric.buildActivity(RecommendFollowActivity.class).setup().get();
        // Takes the first recorded request, the list load that setup started.
        RecordedRequest list = server.take();
        assertEquals("/api/user/v1/userFans/interested/content", list.getRequestUrl().encodedPath());
        // Loading starts at currentPage 1.
        assertEquals("1", list.getRequestUrl().queryParameter("currentPage"));
        ServerRule.await(() -> activity.people.size() == 2);
        // The list has no child views until it is measured and laid out.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1000, 3000);
        View first = activity.recyclerView.getChildAt(0);
        assertEquals("越野老炮", ((TextView) first.findViewById(R.id.interestNickname)).getText().toString());
        // p1 has status 0, so its follow button is expected to be visible.
        assertEquals(View.VISIBLE, first.findViewById(R.id.statusLayout).getVisibility());
        // p2 has status 1, so its followed label is expected to be visible.
        assertEquals(View.VISIBLE, activity.recyclerView.getChildAt(1).findViewById(R.id.statusLabel).getVisibility());

        // Queued before the click so that the follow request finds an answer waiting.
        server.answer("{\"success\":true,\"code\":\"200\",\"data\":\"ok\"}");
        first.findViewById(R.id.statusLayout).performClick();
        RecordedRequest add = server.take();
        assertEquals("POST /api/customer/v1/userFans/add/p1", add.getMethod() + " " + add.getPath());
        // The entry's status flips to 1 once the follow succeeds, and a new layout pass shows the
        // label.
        ServerRule.await(() -> activity.people.get(0).status == 1);
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1000, 3000);
        assertEquals(View.VISIBLE, activity.recyclerView.getChildAt(0).findViewById(R.id.statusLabel).getVisibility());

        // Moves the looper's clock two seconds forward before the next click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Tapping the nickname, not the follow button, opens the profile.
        activity.recyclerView.getChildAt(1).findViewById(R.id.interestNickname).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p2", next.getStringExtra("uid"));
    }
}
