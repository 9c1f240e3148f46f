/*
 * Runs MainActivity against a dispatcher that records every request's path and body in sent. It
 * answers the recommend, hot-content, praise and code=204 ad paths with fixed JSON and anything
 * else through EmptyAnswers. The test finds the home page's child fragments by type through page,
 * waits for the recommend list, taps away the first-run guide and opens the post under a cover. It
 * then switches to 热门, opens the hot item and likes it. Checks on sent prove which query strings
 * and praise body went out, and the intents taken from the shadow activity prove where each tap
 * led.
 */
package app.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.rendadex.zero.MainActivity;
import com.rendadex.zero.R;
import com.rendadex.zero.business.detail.ContentDetailActivity;
import com.rendadex.zero.test.EmptyAnswers;
import com.rendadex.zero.test.Finger;
import com.rendadex.zero.test.ServerRule;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.home.fragment.HotFragment;
import app.home.fragment.RecommendFragment;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Browse the home feed (推荐 / 热门), open an item by its cover and like one with a finger. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentJobTest {
    @Rule public ServerRule server = new ServerRule();
    /**
     * Synchronized because the dispatcher appends on the server's thread while the test thread
     * streams over it and prints it.
     */
    private final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    /**
     * Returns the first child fragment of the home fragment that is an instance of type, or null
     * while that page is not created yet. Callers therefore test for null inside await before
     * touching its fields.
     */
    private <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.homeFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void browsesRecommendAndHotAndOpensPost() throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath();
                // Path and body are joined by one space, the exact form the final contains check
                // on the praise request is written in.
                sent.add(p + " " + r.getBody().readUtf8());
                String data = p.startsWith("/api/app/v1/home/recommend")
                        ? "[{\"content\":{\"id\":\"c1\",\"type\":\"IMAGE\",\"image\":{\"title\":\"封面帖\"}},\"publisher\":{\"id\":\"u1\"}}]"
                        : p.startsWith("/api/app/v1/home/contentHot")
                        ? "[{\"id\":\"h1\",\"type\":\"IMAGE\",\"title\":\"热帖\",\"nickName\":\"a\",\"likes\":3,\"uId\":\"u9\"}]"
                        : p.startsWith("/api/praise/") ? "{\"praiseStatus\":1,\"praiseTotal\":4}"
                        : p.contains("code=204") ? "[{\"id\":\"ad1\",\"imageUrl\":\"x\",\"adTip\":1}]"
                        : EmptyAnswers.data(p);
                return new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.await(() -> page(main, RecommendFragment.class) != null
                && page(main, RecommendFragment.class).items.size() == 2);
        RecommendFragment recommend = page(main, RecommendFragment.class);
        assertTrue(sent.toString(), sent.stream().anyMatch(s -> s.startsWith("/api/app/v1/home/recommend?lng=0&lat=0")));
        assertTrue(recommend.items.get(0).isAd());
        View home = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("首页 starts at the top: its bar is hidden", 0, ((ViewGroup) home).getChildAt(0).getTop());

        ViewGroup window = (ViewGroup) main.getWindow().getDecorView();
        // Each tap goes to the topmost child of the decor view, which is where the guide sits. The
        // loop ends once only one child is left, and is capped at ten taps so a guide that never
        // goes away cannot loop forever.
        for (int page = 0; page < 10 && window.getChildCount() > 1; page++) {   // the first-run guide over the window, page by page
            Finger.tap(window.getChildAt(window.getChildCount() - 1));
        }
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));   // a frame: the list lays out its rows
            // Position 1 is the recommended post because position 0 is the ad.
            return recommend.recyclerView.findViewHolderForAdapterPosition(1) != null;
        });
        // The cover of the post must map to content id c1, which becomes the releaseId extra
        // checked below.
        View cover = recommend.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content_cover);
        assertTrue("a cover a finger can hit", Finger.fits(cover));
        Finger.tap(cover);
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("c1", post.getStringExtra("releaseId"));

        TabLayout tabs = main.findViewById(R.id.discover_tab_layout);
        assertEquals("热门", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        ServerRule.await(() -> page(main, HotFragment.class) != null && page(main, HotFragment.class).hotList.size() == 1);
        HotFragment hot = page(main, HotFragment.class);
        assertTrue(sent.toString(), sent.stream().anyMatch(s -> s.startsWith("/api/app/v1/home/contentHot?count=10")));
        // The hot list is measured and laid out by hand at 1000x2000 so that getChildAt(0) returns
        // a bound row.
        hot.recyclerView.measure(0, 0);
        hot.recyclerView.layout(0, 0, 1000, 2000);
        hot.recyclerView.getChildAt(0).findViewById(R.id.like_discover_feed_img).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Intents for any other activity started by the click are skipped until one targets
        // ContentDetailActivity. If none does, next ends up null and the following assert fails.
        while (next != null && !ContentDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("h1", next.getStringExtra("releaseId"));
        assertTrue(next.getBooleanExtra("isImage", false));

        View item = hot.recyclerView.getChildAt(0);
        View heart = item.findViewById(R.id.like_discover_feed_zan_icon);
        assertTrue("a fingertip's size", Finger.fits(heart));
        Finger.tap(heart);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the heart's animation, then the request
        TextView likes = item.findViewById(R.id.like_discover_feed_zan_text);
        // 4 is the praiseTotal the praise answer reports, one more than the hot item's 3 likes, so
        // the label reaching 4 shows the like was counted.
        ServerRule.await(() -> "4".contentEquals(likes.getText()));
        assertEquals("4", likes.getText().toString());
        // The body must carry the hot item's uId u9 as praisedUid and its id h1 as contentId, with
        // praiseType 1 and status 1.
        assertTrue(sent.toString(), sent.contains("/api/praise/v1/praiseService/praiseWork "
                + "{\"praisedUid\":\"u9\",\"contentId\":\"h1\",\"praiseType\":1,\"status\":1}"));
    }
}
