/*
 * Checks how the circle detail screen reflects the user's role and join state. The helper queues
 * one detail answer, opens the screen, waits for the action button's text and returns the text,
 * the join-time visibility and the notice-edit visibility joined by "|". Each call queues a fresh
 * answer, so the calls can run one after another in one test.
 */
package com.rendadex.zero.business.first.circle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.test.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user's role in a circle decides its action button, join time and notice editing. */
@RunWith(RobolectricTestRunner.class)
public class CircleDetailRulesTest {
    /**
     * Supplies the mock server that answers each detail request.
     */
    @Rule public ServerRule server = new ServerRule();

    private String shown(String role, boolean joined) throws Exception {
        // Only userRole and userJoin change between calls; the notice stays "周末聚会".
        server.answer("{\"success\":true,\"code\":\"200\",\"data\":{\"productId\":\"c1\",\"circleName\":\"圈\",\"userRole\":\"" + role
                + "\",\"userJoin\":" + joined + ",\"circleAnnouncement\":\"周末聚会\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("id", "c1");
        // The id extra c1 matches the queued detail.
        CircleDetailActivity screen = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        TextView action = screen.findViewById(R.id.actionButton);
        // An empty action text means the detail has not been applied yet.
        ServerRule.await(() -> action.getText().length() > 0);
        assertEquals("周末聚会", ((TextView) screen.findViewById(R.id.noticeText)).getText().toString());
        // For example a creator who has joined gives "已加入|true|true".
        return action.getText() + "|" + (screen.findViewById(R.id.join_time_text).getVisibility() == View.VISIBLE)
                + "|" + (screen.findViewById(R.id.noticeEditIcon).getVisibility() == View.VISIBLE);
    }

    @Test
    public void roleDecidesWhatIsOffered() throws Exception {
        // Only a creator gets the notice-edit icon.
        assertEquals("已加入|true|true", shown("CREATOR", true));
        // A member who has joined sees the join time but cannot edit the notice.
        assertEquals("已加入|true|false", shown("MEMBER", true));
        // A visitor who has not joined is offered the join text and sees neither the join time nor
        // the edit icon.
        assertEquals("加入圈子畅聊|false|false", shown("VISITOR", false));
    }
}
