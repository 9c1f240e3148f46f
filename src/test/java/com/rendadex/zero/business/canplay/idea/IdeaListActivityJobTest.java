/*
 * Runs one flow for three task lists that share the same detail and order path. Each list requests
 * its own type segment and shows the one returned task, and a tap opens that type's detail with
 * the task id. The detail shows title, price and count and opens the takers list. Accepting
 * through the confirm dialog posts the task id and opens IdeaOrderDetailActivity. The same JSON
 * replies serve all three types.
 */
package com.rendadex.zero.business.canplay.idea;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.canplay.cash.KanFriendOrderListActivity;
import com.rendadex.zero.business.canplay.crowdfunding.CrowdFundingDetailActivity;
import com.rendadex.zero.business.canplay.crowdfunding.CrowdFundingListActivity;
import com.rendadex.zero.business.canplay.skill.SkillDetailActivity;
import com.rendadex.zero.business.canplay.skill.SkillListActivity;
import com.rendadex.zero.dialog.ProgressDialogActivity;
import com.rendadex.zero.test.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Innovation tasks (创意征集, 技术实现, 优品众筹): list → detail → 查看接单, accept → my order. */
@RunWith(RobolectricTestRunner.class)
public class IdeaListActivityJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void ideaListDetailAccept() throws Exception {
        // The type segment is 2 for ideas, 3 for skills and 4 for crowdfunding, appended to the
        // service base path.
        flow(IdeaListActivity.class, R.id.ideaList, "/2", R.id.item_idea_list_title, IdeaDetailActivity.class);
    }

    @Test
    public void skillListDetailAccept() throws Exception {
        flow(SkillListActivity.class, R.id.skillList, "/3", R.id.item_skill_list_title, SkillDetailActivity.class);
    }

    @Test
    public void crowdFundingListDetailAccept() throws Exception {
        flow(CrowdFundingListActivity.class, R.id.crowdFundingList, "/4", R.id.item_crowd_funding_list_title, CrowdFundingDetailActivity.class);
    }

    private void flow(Class<? extends Activity> listClass, int listId, String type, int titleId, Class<? extends Activity> detailClass) throws Exception {
        String base = "/api/innovation/v1/innovationService";
        server.answer("{\"success\":true,\"code\":\"200\",\"data\":{\"pages\":1,\"records\":[{\"id\":\"i1\",\"title\":\"车标设计\",\"commission\":20}]}}");
        Activity list = Robolectric.buildActivity(listClass).setup().get();
        assertEquals(base + type + "?currentPage=1&pageSize=10", server.take().getPath());
        RecyclerView rv = list.findViewById(listId);
        // Measuring and laying out inside the wait lets the list build its row once the reply has
        // come back off the main thread; one child means the single record.
        ServerRule.await(() -> { rv.measure(0, 0); rv.layout(0, 0, 1000, 3000); return rv.getChildCount() == 1; });
        assertEquals("车标设计", ((TextView) rv.getChildAt(0).findViewById(titleId)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(detailClass.getName(), detail.getComponent().getClassName());
        assertEquals("i1", detail.getStringExtra("id"));

        // creativityTotal and schemeTotal are both 6, so the count reads 6个 whichever field a
        // detail screen uses; commission 20 shows as ¥20/个.
        server.answer("{\"success\":true,\"code\":\"200\",\"data\":{\"id\":\"i1\",\"title\":\"车标设计\",\"commission\":20,\"creativityTotal\":\"6\",\"schemeTotal\":\"6\",\"orderList\":[{\"uid\":\"u2\"}]}}");
        Activity screen = Robolectric.buildActivity(detailClass, detail).setup().get();
        assertEquals(base + "/detail/i1", server.take().getPath());
        TextView title = screen.findViewById(R.id.titleTv);
        ServerRule.await(() -> title.getText().length() > 0);
        assertEquals("车标设计", title.getText().toString());
        assertEquals("¥20/个", ((TextView) screen.findViewById(R.id.priceTv)).getText().toString());
        assertEquals("6个", ((TextView) screen.findViewById(R.id.numTv)).getText().toString());
        screen.findViewById(R.id.moreTv).performClick();
        Intent takers = shadowOf(screen).getNextStartedActivity();
        assertEquals(KanFriendOrderListActivity.class.getName(), takers.getComponent().getClassName());
        // The takers list is opened with the task id, not a uid from orderList.
        assertEquals("i1", takers.getStringExtra("id"));

        server.answer("{\"success\":true,\"code\":\"200\",\"data\":true}");
        screen.findViewById(R.id.submitTv).performClick();
        // Accepting is confirmed in a dialog, and the accept request is only expected after its
        // submit button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm_submit).performClick();
        RecordedRequest accept = server.take();
        assertEquals("/api/innovation/v1/innovationAccept/add/productId", accept.getPath());
        // The accept is a form post, so the body is productId=i1 rather than JSON.
        assertEquals("productId=i1", accept.getBody().readUtf8());
        ServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent order = shadowOf(screen).getNextStartedActivity();
        // A ProgressDialogActivity may be started before the order screen. If so, it is skipped
        // and the next started intent is taken.
        if (ProgressDialogActivity.class.getName().equals(order.getComponent().getClassName())) {
            ServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            order = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(IdeaOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("i1", order.getStringExtra("id"));
    }
}
