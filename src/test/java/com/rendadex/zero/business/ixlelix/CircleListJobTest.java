/*
 * Follows the circle tab from the hub screen to a circle's detail page and joins it, against a
 * mock server. The dispatcher queues every circle request for later checks, and it tracks a joined
 * flag that later detail answers report, so the detail changes from not joined to joined after the
 * join call. The list shows a recommended header plus the one circle the server returns; tapping
 * that circle starts the detail activity, which the test then builds. At the end the queued circle
 * requests are taken in order to check the detail query and the form-encoded join body.
 */
package com.rendadex.zero.business.ixlelix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.list.CircleListFragment;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.first.circle.CircleDetailActivity;
import com.rendadex.zero.test.EmptyAnswers;
import com.rendadex.zero.test.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;

/** The circle tab lists my circles, opens one, and its page joins it. */
@RunWith(RobolectricTestRunner.class)
public class CircleListJobTest {
    /**
     * Supplies the mock server whose dispatcher is set in the test.
     */
    @Rule public ServerRule server = new ServerRule();
    /**
     * Receives requests on the server thread; take() blocks until one is there.
     */
    private final LinkedBlockingQueue<RecordedRequest> circleCalls = new LinkedBlockingQueue<>();
    /**
     * Flipped by the join request and reported in every later detail answer.
     */
    private boolean joined;

    @Test
    public void openCircleAndJoin() throws Exception {
        ZeroAppliction.getInstance().mSp.setToken("tk1");
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                // Paths that nothing below overrides get the EmptyAnswers data for that path.
                String path = r.getPath(), data = EmptyAnswers.data(path);
                if (path.contains("/circle/")) circleCalls.add(r);
                // The user's circle list has one circle, c9, where the user is CREATOR.
                if (path.contains("userCircleList")) data = "[{\"productId\":\"c9\",\"circleName\":\"奥迪车友圈\",\"userRole\":\"CREATOR\"}]";
                if (path.contains("/circle/join")) joined = true;
                // Member count "12" and the current joined flag are what the detail page shows.
                if (path.contains("CircleDetails")) data = "{\"productId\":\"c9\",\"circleName\":\"奥迪车友圈\",\"circleUserNumber\":\"12\",\"userJoin\":" + joined + "}";
                return new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        IxleLixActivity screen = Robolectric.buildActivity(IxleLixActivity.class).setup().get();
        // The circle tab adds the circle list fragment, which is found below by type.
        screen.findViewById(R.id.circleLayout).performClick();
        // Runs the queued fragment work so that the fragment's view exists.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CircleListFragment)
                .findFirst().get().requireView().findViewById(R.id.mRecyclerView);
        // The item count includes the header, so 2 means the one circle has arrived.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount()); // recommended head + my circle
        // Laying out the list creates its child views; index 1 is the circle after the header.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("奥迪车友圈", ((TextView) list.getChildAt(1).findViewById(R.id.item_ixlelix_circle_name)).getText().toString());
        // The tap goes to the circle item's layout view, not to the row itself.
        list.getChildAt(1).findViewById(R.id.item_ixlelix_circle_layout).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c9", open.getStringExtra("id"));

        // The id extra c9 drives the detail request.
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, open).setup().get();
        TextView action = detail.findViewById(R.id.actionButton);
        // userJoin false at first is expected to show the join text.
        ServerRule.await(() -> "加入圈子畅聊".contentEquals(action.getText()));
        assertEquals("12", ((TextView) detail.findViewById(R.id.memberCountText)).getText().toString());
        assertEquals("加入圈子畅聊", action.getText().toString());
        // The join click should post productId c9 and reload the detail, which then reports
        // joined.
        action.performClick();
        ServerRule.await(() -> "已加入".contentEquals(action.getText()));
        assertEquals("已加入", action.getText().toString());
        // Discards the first circle request, which comes before the detail load.
        circleCalls.take();
        assertEquals("/api/topic/v1/circle/select/CircleDetails?productId=c9", circleCalls.take().getPath());
        // The join is the next circle request after the detail query.
        RecordedRequest join = circleCalls.take();
        assertEquals("POST /api/topic/v1/circle/join", join.getMethod() + " " + join.getPath());
        // The join body is form-encoded rather than JSON.
        assertEquals("productId=c9", join.getBody().readUtf8());
    }
}
