/*
 * Sets a token and user id in the app's preferences, opens MainActivity on home page 2 and finds
 * the LiveListFragment, which the dispatcher fills with two lives. A click on the first cover must
 * start LiveDetailActivity for L1. That intent is then used to build the room, which must show
 * host, popularity and car from liveInfo and hide the follow button once the follow POST is
 * answered. Every request is logged as method plus path in sent, and unmatched paths get a success
 * false, code 500 body.
 */
package app.live.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.rendadex.zero.MainActivity;
import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.live.LiveDetailActivity;
import com.rendadex.zero.dialog.ProgressDialogActivity;
import com.rendadex.zero.test.ServerRule;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 首页 → 直播 lists the lives, an item opens the room, which shows host and car and follows the host. */
@RunWith(RobolectricTestRunner.class)
public class LiveListJobTest {
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Copy-on-write because the server thread appends while the test thread checks contains and
     * prints the list.
     */
    private final List<String> sent = new CopyOnWriteArrayList<>();

    /**
     * Returns the next started intent, skipping any that start ProgressDialogActivity, or null
     * once none is left. This keeps a progress screen started around a request from hiding the
     * real target.
     */
    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && ProgressDialogActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void watchLiveAndFollowHost() throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                sent.add(r.getMethod() + " " + r.getPath());
                // data stays null for any path not matched below, which selects the failure body.
                String p = r.getPath(), data = null;
                if (p.startsWith("/api/live/v1/list?")) {
                    data = "{\"pages\":1,\"records\":[{\"id\":\"L1\",\"uid\":\"h1\",\"nickname\":\"车神\",\"title\":\"夜跑\",\"status\":1},"
                            + "{\"id\":\"L2\",\"uid\":\"h2\",\"nickname\":\"阿力\",\"title\":\"明日预告\",\"status\":0,\"follow\":0}]}";
                } else if (p.equals("/api/live/v1/liveInfo/L1")) {
                    data = "{\"id\":\"L1\",\"uid\":\"h1\",\"nickname\":\"车神\",\"title\":\"夜跑\",\"status\":1,\"onlineCount\":321,"
                            + "\"fansStatus\":0,\"chatroomId\":\"g1\",\"liveCar\":{\"seriesId\":\"s1\",\"seriesName\":\"Model Y\"}}";
                } else if (p.equals("/api/customer/v1/userFans/add/h1")) {
                    // The follow call only needs a successful envelope, so its data is a bare JSON
                    // string.
                    data = "\"ok\"";
                }
                return new MockResponse().setBody(data == null ? "{\"success\":false,\"code\":\"500\",\"message\":\"无\"}"
                        : "{\"success\":true,\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        // Written before MainActivity is built, so the screens it creates find a token and user id
        // from the start.
        ZeroAppliction.getInstance().mSp.setToken("tk");
        ZeroAppliction.getInstance().mSp.setString("userId", "me");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager2) main.findViewById(R.id.discover_vp)).setCurrentItem(2, false);
        // Idling lets the pager create and attach the fragment for page 2 before the child
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        LiveListFragment lives = null;
        for (androidx.fragment.app.Fragment f : main.homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof LiveListFragment) lives = (LiveListFragment) f;
        }
        RecyclerView list = lives.recyclerView;
        ServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // An exact 1080x1920 measure and layout give the list real rows, so the view holder for
        // position 0 exists when it is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the click debounce
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_live_cover).performClick();
        Intent open = next(main);
        assertEquals(LiveDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("L1", open.getStringExtra("id"));

        LiveDetailActivity room = Robolectric.buildActivity(LiveDetailActivity.class, open).setup().get();
        TextView host = room.findViewById(R.id.tv_anchor_name);
        ServerRule.await(() -> "车神".contentEquals(host.getText()));
        // The label is 本场人气值 followed by liveInfo's onlineCount, 321.
        assertEquals("本场人气值321", ((TextView) room.findViewById(R.id.tv_popularity)).getText().toString());
        assertEquals("Model Y", ((TextView) room.findViewById(R.id.tv_car_name)).getText().toString());
        View follow = room.findViewById(R.id.iv_attention);
        // liveInfo answers fansStatus 0, and the follow button is expected visible with that
        // status.
        assertEquals(View.VISIBLE, follow.getVisibility());
        // One second of looper time before the click, as with the cover click above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        follow.performClick();
        // The await holds until the button hides; sent is then checked for the POST that follows
        // host h1.
        ServerRule.await(() -> follow.getVisibility() == View.GONE);
        assertTrue(sent.toString(), sent.contains("POST /api/customer/v1/userFans/add/h1"));
        assertEquals(View.GONE, follow.getVisibility());
    }
}
