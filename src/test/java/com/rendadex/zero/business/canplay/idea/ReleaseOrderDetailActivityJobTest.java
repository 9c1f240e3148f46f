/*
 * Drives the screen for a task the user published. A dispatcher answers each path the screen
 * requests and records every request. The test checks the state, the pending tab with its counts
 * and one submission, and the empty finished tab. It then settles that submission and closes the
 * task. Requests are recorded rather than taken in order, so the asserts look for method, path and
 * body in the list.
 */
package com.rendadex.zero.business.canplay.idea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.test.ServerRule;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A task I published: its state, the submissions to settle (核算) and closing it. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseOrderDetailActivityJobTest {
    @Rule public ServerRule server = new ServerRule();
    /**
     * Written on the mock server's thread and read on the test thread, hence a thread-safe list.
     * Each entry is method, path and body joined by spaces.
     */
    final List<String> sent = new CopyOnWriteArrayList<>();

    @Test
    public void reviewSettleAndClose() throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath(), data = "true";
                sent.add(r.getMethod() + " " + p + " " + r.getBody().readUtf8());
                // Paths are tested in order, so the acceptState=NOT_ checks must come before the
                // plain number and submitList checks, which would also match them. Anything else,
                // the accounting and shut updates included, gets true.
                if (p.startsWith("/api/innovation/v1/innovationAccept/my/details/r1")) data = "{\"state\":\"ONGOING\",\"title\":\"车标创意\",\"typeId\":2,\"creativityTotal\":\"8\"}";
                else if (p.contains("number?acceptState=NOT_")) data = "{\"mostNumber\":\"5\",\"notAccountingNumber\":\"1\"}";
                else if (p.contains("number")) data = "{\"mostNumber\":\"5\",\"notAccountingNumber\":\"0\"}";
                else if (p.contains("submitList?acceptState=NOT_")) data = "{\"pages\":1,\"records\":[{\"productId\":\"r1\",\"acceptUid\":\"u9\",\"acceptUidName\":\"小王\",\"commission\":\"30\",\"state\":\"ONGOING\"}]}";
                else if (p.contains("submitList")) data = "{\"pages\":1,\"records\":[]}";
                return new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseOrderDetailActivity.class).putExtra("id", "r1");
        ReleaseOrderDetailActivity screen = Robolectric.buildActivity(ReleaseOrderDetailActivity.class, intent).setup().get();
        TextView state = screen.findViewById(R.id.typeTv);
        ServerRule.await(() -> state.getText().length() > 0);
        assertEquals("进行中", state.getText().toString());
        // With typeId 2 the creativityTotal 8 appears in the two-field layout as 8个.
        assertEquals("8个", ((TextView) screen.findViewById(R.id.twoTwoTv)).getText().toString());

        // The fragments tagged f0 and f1 hold the pending and finished lists; requireView throws
        // if the fragment has no view yet.
        RecyclerView pending = screen.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.mRecyclerView);
        ServerRule.await(() -> { pending.measure(0, 0); pending.layout(0, 0, 1000, 3000); return pending.getChildCount() == 2; });
        // The first row is a header built from the NOT_ counts, notAccountingNumber 1 and
        // mostNumber 5; the submission itself is the second row.
        assertEquals("待核算1个，您可以核算最多5个", ((TextView) pending.getChildAt(0).findViewById(R.id.numTv)).getText().toString());
        View item = pending.getChildAt(1);
        assertEquals("提交人：小王", ((TextView) item.findViewById(R.id.nameTv)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.ok).getVisibility());
        View finished = screen.getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.noDataLayout);
        ServerRule.await(() -> finished.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, finished.getVisibility());

        item.findViewById(R.id.ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_remind_remind).performClick();
        ServerRule.await(() -> sent.stream().anyMatch(s -> s.startsWith("PUT /api/innovation/v1/innovationAccept/update/accounting")));
        // The accounting body pairs the record's productId r1 with its acceptUid u9.
        assertTrue(sent.toString(), sent.contains("PUT /api/innovation/v1/innovationAccept/update/accounting productId=r1&uid=u9"));

        screen.findViewById(R.id.finishTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm_submit).performClick();
        // Closing is confirmed through a dialog; after the shut request the screen finishes.
        ServerRule.await(screen::isFinishing);
        assertTrue(sent.toString(), sent.contains("PUT /api/innovation/v1/innovationAccept/update/shut productId=r1"));
        assertTrue(screen.isFinishing());
    }
}
