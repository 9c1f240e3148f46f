/*
 * Checks how the accepted-task and published-task detail screens read the task state, the
 * acceptance state and typeId. open points every server reply at one detail JSON, starts the
 * screen for task r1 and waits until the state label is filled. Each call therefore replaces both
 * the screen and its data.
 */
package com.rendadex.zero.business.canplay.idea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.test.ServerRule;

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

/** The task and acceptance states decide what the accepted and the published task screens show and offer. */
@RunWith(RobolectricTestRunner.class)
public class OrderStateRulesTest {
    @Rule public ServerRule server = new ServerRule();
    /**
     * volatile because the dispatcher reads it on the mock server's thread while the test thread
     * writes it.
     */
    volatile String detail;

    <T extends Activity> T open(Class<T> type, String json) throws Exception {
        detail = json;
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath();
                // Requests under /details/ for any id other than r1 get an empty page for
                // submission lists, or else an empty object. Every other request, the detail
                // included, gets the current detail JSON.
                String data = p.contains("/details/") && !p.contains("/details/r1") ? (p.contains("submitList") ? "{\"pages\":1,\"records\":[]}" : "{}") : detail;
                return new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        T screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", "r1")).setup().get();
        ServerRule.await(() -> ((TextView) screen.findViewById(R.id.typeTv)).getText().length() > 0);
        return screen;
    }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
    static int shown(Activity a, int id) { return a.findViewById(id).getVisibility(); }

    @Test
    public void acceptedTaskByState() throws Exception {
        Activity a = open(IdeaOrderDetailActivity.class, "{\"startTime\":\"1700000000000\",\"endTime\":\"1700600000000\",\"typeId\":3,\"state\":\"ONGOING\",\"acceptState\":\"NOT_ACCOUNTING\",\"notAccountingMoney\":\"30\",\"commission\":30,\"deadLine\":\"7\",\"planImage\":\"x.png\"}");
        assertEquals("进行中", text(a, R.id.typeTv));
        // typeId 3 shows the three-field layout and hides the two-field one.
        assertEquals(View.VISIBLE, shown(a, R.id.threeLayout));
        assertEquals(View.GONE, shown(a, R.id.twoLayout));
        // commission 30 shows as ¥30/单 and deadLine 7 as 7天.
        assertEquals("¥30/单", text(a, R.id.threeOneTv));
        assertEquals("7天", text(a, R.id.threeThreeTv));
        assertEquals(View.GONE, shown(a, R.id.notUploadedLayout));
        // NOT_ACCOUNTING with notAccountingMoney 30 shows one order waiting to be settled and its
        // 30 yuan.
        assertEquals("待核算1单", text(a, R.id.numTv));
        assertEquals("待核算金额30元", text(a, R.id.priceTv));

        a = open(IdeaOrderDetailActivity.class, "{\"startTime\":\"1700000000000\",\"endTime\":\"1700600000000\",\"typeId\":2,\"state\":\"END\",\"acceptState\":\"ALREADY_ACCOUNTING\",\"notAccountingMoney\":\"30\",\"planImage\":\"x.png\"}");
        assertEquals("已结束", text(a, R.id.typeTv));
        assertEquals(View.VISIBLE, shown(a, R.id.twoLayout));
        // ALREADY_ACCOUNTING shows the same one order as done and the money as settled commission.
        assertEquals("已完成1单", text(a, R.id.numTv));
        assertEquals("已核算佣金30元", text(a, R.id.priceTv));

        a = open(IdeaOrderDetailActivity.class, "{\"startTime\":\"1700000000000\",\"endTime\":\"1700600000000\",\"typeId\":2,\"state\":\"END\",\"acceptState\":\"NOT_DEAL_WITH\"}");
        assertEquals(View.GONE, shown(a, R.id.notUploadedLayout));
        assertEquals(View.GONE, shown(a, R.id.uploadedLayout));
        // NOT_DEAL_WITH hides both the uploaded and not-uploaded parts and shows the no data
        // layout.
        assertEquals(View.VISIBLE, shown(a, R.id.noDataLayout));
    }

    @Test
    public void publishedTaskByState() throws Exception {
        Activity a = open(ReleaseOrderDetailActivity.class, "{\"startTime\":\"1700000000000\",\"endTime\":\"1700600000000\",\"typeId\":2,\"state\":\"NO_START\",\"title\":\"车标创意\"}");
        // NO_START is still labelled 进行中 on the published screen, and its finish button asks to
        // confirm.
        assertEquals("进行中", text(a, R.id.typeTv));
        assertEquals("结束本次会玩", text(a, R.id.finishTv));
        a.findViewById(R.id.finishTv).performClick();
        assertEquals("是否要结束？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm_title)).getText().toString());

        // The first screen's dialog is cleared, so the null check below sees only what the ended
        // task's screen opens.
        ShadowDialog.reset();
        a = open(ReleaseOrderDetailActivity.class, "{\"startTime\":\"1700000000000\",\"endTime\":\"1700600000000\",\"typeId\":3,\"state\":\"END\",\"schemeTotal\":\"4\"}");
        assertEquals("已结束", text(a, R.id.typeTv));
        assertEquals("已结束", text(a, R.id.finishTv));
        assertEquals("4个", text(a, R.id.threeTwoTv));
        a.findViewById(R.id.finishTv).performClick();
        // An ended task's finish button opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
