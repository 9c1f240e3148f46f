/*
 * Drives the main screen's 会玩 tab under Robolectric against a mock HTTP server. The first test
 * answers the banner request (code=201) with two banners and the task list with two records, and
 * the other paths with the EmptyAnswers default. It waits until both views hold two items, checks
 * the first task row's texts, and checks that tapping the row starts IdeaDetailActivity with its
 * id. The second test answers every path with the default and checks that the notice from the hot
 * button ignores back and is closed by its confirm button.
 */
package app.adapter.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ConfirmDialog;
import com.rendadex.zero.MainActivity;
import com.rendadex.zero.R;
import com.rendadex.zero.business.canplay.idea.IdeaDetailActivity;
import com.rendadex.zero.test.EmptyAnswers;
import com.rendadex.zero.test.ServerRule;
import com.youth.banner.Banner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The 会玩 tab shows the banner and the task list from the server and opens a task. */
@RunWith(RobolectricTestRunner.class)
public class CanPlayFragmentJobTest {
    @Rule public ServerRule server = new ServerRule();
    /**
     * Paths are added on the mock server's dispatch thread while the test thread reads them, so a
     * copy-on-write list is used.
     */
    private final List<String> sent = new CopyOnWriteArrayList<>();

    @Test
    public void bannerAndTasksShownAndTaskOpened() throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                sent.add(r.getPath());
                String data = EmptyAnswers.data(r.getPath());
                // A bannerList request needs code=201 to get the two banners; other bannerList
                // codes fall through to the default answer.
                if (r.getPath().contains("bannerList") && r.getPath().contains("code=201")) {
                    data = "[{\"id\":\"b1\",\"imageUrl\":\"a.png\"},{\"id\":\"b2\",\"imageUrl\":\"b.png\"}]";
                } else if (r.getPath().startsWith("/api/innovation/v1/innovationService/list/all")) {
                    // The first record (typeId 2, commission 50, creativityTotal "3") is the row
                    // checked below; the second record has the other field set (poster,
                    // peopleCount, cost).
                    data = "{\"pages\":1,\"current\":1,\"total\":2,\"records\":[{\"id\":\"t1\",\"typeId\":2,\"title\":\"车标创意\","
                            + "\"nickname\":\"老王\",\"commission\":50,\"creativityTotal\":\"3\"},{\"id\":\"e1\",\"title\":\"自驾游\","
                            + "\"poster\":\"p.png\",\"peopleCount\":8,\"cost\":0}]}";
                }
                // Each answer splices data raw into one success envelope with code "200", so data
                // must itself be valid JSON text.
                return new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNavigation.setSelectedItemId(R.id.can_play);
        // Runs pending main-looper work so the tab's fragment is attached and its requests are
        // sent before its views are looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.canPlayRecyclerview);
        Banner<?, ?> banner = main.findViewById(R.id.playBanner);
        // The answers arrive asynchronously, so the wait needs both counts at two before the
        // adapter or banner is read.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 2 && banner.getRealCount() == 2);

        assertEquals(2, banner.getRealCount());
        assertEquals(2, list.getAdapter().getItemCount());
        // The first page must be requested with exactly currentPage=1 and pageSize=10.
        assertEquals(true, sent.stream().anyMatch(p -> p.equals("/api/innovation/v1/innovationService/list/all?currentPage=1&pageSize=10")));
        // Rows get view holders only after measure and layout; a 1080x4000 area leaves room for
        // both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder task = list.findViewHolderForAdapterPosition(0);
        assertEquals("车标创意", ((android.widget.TextView) task.itemView.findViewById(R.id.item_can_play_titleTv)).getText().toString());
        // A commission of 50 is shown as "¥50/个" and a creativityTotal of "3" as "3个".
        assertEquals("¥50/个", ((android.widget.TextView) task.itemView.findViewById(R.id.item_can_play_oneTv)).getText().toString());
        assertEquals("3个", ((android.widget.TextView) task.itemView.findViewById(R.id.item_can_play_twoTv)).getText().toString());

        task.itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The tap may start other activities first, so intents are skipped until the
        // IdeaDetailActivity one, or until none is left.
        while (next != null && !IdeaDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("t1", next.getStringExtra("id"));
    }

    @Test
    public void unfinishedFeatureNoticeClosesOnlyByConfirm() throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                return new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"data\":" + EmptyAnswers.data(r.getPath()) + "}");
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNavigation.setSelectedItemId(R.id.can_play);
        // Advances the main looper by one second so that delayed work has run before the click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        main.findViewById(R.id.canPlayHotBtn).performClick();
        ConfirmDialog notice = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // After a back press the notice must still be showing; the confirm button is what
        // dismisses it.
        notice.onBackPressed();
        assertTrue(notice.isShowing());
        notice.confirmButton.performClick();
        assertFalse(notice.isShowing());
    }
}
