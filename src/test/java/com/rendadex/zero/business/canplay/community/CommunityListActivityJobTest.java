/*
 * Covers the event screens as a chain. The list loads page 1 and shows each event's price, and a
 * tap opens the detail with the event id. The detail shows cost, type and address and can join the
 * event, and its more button opens the list of joined users. Each screen is built from the intent
 * the one before it started, and each reply is set before the action that asks for it. The second
 * test checks that a page that fails to load is asked for again.
 */
package com.rendadex.zero.business.canplay.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.test.ServerRule;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The event list opens an event's detail, which joins it and lists who takes part. */
@RunWith(RobolectricTestRunner.class)
public class CommunityListActivityJobTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * Wraps data in the envelope the screens read: success true, code "200" and the given data.
     */
    private static String ok(String data) {
        return "{\"success\":true,\"code\":\"200\",\"data\":" + data + "}";
    }

    @Test
    public void listDetailJoinAndUsers() throws Exception {
        server.answer(ok("{\"pages\":1,\"records\":[{\"id\":\"a1\",\"title\":\"周末自驾\",\"cost\":0},{\"id\":\"a2\",\"title\":\"赛道日\",\"cost\":99}]}"));
        CommunityListActivity list = Robolectric.buildActivity(CommunityListActivity.class).setup().get();
        assertEquals("/api/activity/v1/activityService/list?currentPage=1&pageSize=10", server.take().getPath());
        RecyclerView events = list.findViewById(R.id.communityList);
        ServerRule.await(() -> events.getAdapter().getItemCount() == 2);
        // RecyclerView makes no item views until it is measured and laid out, so
        // findViewHolderForAdapterPosition needs this to return the rows.
        events.measure(0, 0);
        events.layout(0, 0, 1080, 4000);
        TextView price = events.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_community_list_price);
        // The second event's cost 99 is shown as "99¥/人".
        assertEquals("99¥/人", price.getText().toString());
        events.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("a1", open.getStringExtra("id"));

        String detail = "{\"title\":\"周末自驾\",\"productId\":\"p1\",\"groupChatId\":\"g1\",\"costTypeId\":2,\"cost\":50,\"typeId\":2,"
                + "\"detailAddress\":\"怀柔\",\"province\":\"北京\",\"city\":\"北京市\",\"joinStatus\":0,\"focusStatus\":0}";
        server.answer(ok(detail));
        CommunityDetailActivity screen = Robolectric.buildActivity(CommunityDetailActivity.class, open).setup().get();
        assertEquals("/api/activity/v1/activityService/detail/a1", server.take().getPath());
        TextView submit = screen.findViewById(R.id.submitTv);
        ServerRule.await(() -> "立即加入".contentEquals(submit.getText()));
        // With costTypeId 2 the cost 50 shows as "50¥/人". typeId 2 shows 线下活动, and the address
        // joins province, city and detailAddress with spaces.
        assertEquals("50¥/人", ((TextView) screen.findViewById(R.id.payTypeTv)).getText().toString());
        assertEquals("线下活动", ((TextView) screen.findViewById(R.id.eventTypeTv)).getText().toString());
        assertEquals("北京 北京市 怀柔", ((TextView) screen.findViewById(R.id.addressTv)).getText().toString());

        // Two replies are set: the first answers the join request. The second is the detail with
        // joinStatus 1 that the screen loads after joining, which turns the button to 已加入.
        server.answer(ok("true")).answer(ok(detail.replace("\"joinStatus\":0", "\"joinStatus\":1")));
        submit.performClick();
        RecordedRequest join = server.take();
        assertEquals("/api/activity/v1/activityService/join/activity", join.getPath());
        // The join body carries the detail's productId p1, not the list id a1, with status 1.
        assertEquals("{\"productId\":\"p1\",\"status\":1}", join.getBody().readUtf8());
        ServerRule.await(() -> "已加入".contentEquals(submit.getText()));
        assertEquals("已加入", submit.getText().toString());

        screen.findViewById(R.id.moreTv).performClick();
        Intent users = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommunityUserListActivity.class.getName(), users.getComponent().getClassName());
        assertEquals("g1", users.getStringExtra("groupChatId"));
        server.answer(ok("{\"pages\":1,\"records\":[{\"uid\":\"u1\",\"nickName\":\"老王\"},{\"uid\":\"u2\"},{\"uid\":\"u3\"}]}"));
        CommunityUserListActivity people = Robolectric.buildActivity(CommunityUserListActivity.class, users).setup().get();
        // The user list screen asks for the detail by the event id a1 first, then for the joined
        // users by the productId p1.
        assertEquals("/api/activity/v1/activityService/detail/a1", server.take().getPath());
        assertEquals("/api/activity/v1/activityService/joinedUser/list/p1?currentPage=1&pageSize=10", server.take().getPath());
        RecyclerView joined = people.findViewById(R.id.mRecyclerView);
        ServerRule.await(() -> joined.getAdapter().getItemCount() == 3);
        assertEquals(3, joined.getAdapter().getItemCount());
    }

    @Test
    public void failedPageIsAskedForAgain() throws Exception {
        // pages 3 means more pages remain, so load more may ask for page 2.
        server.answer(ok("{\"pages\":3,\"records\":[{\"id\":\"a1\",\"title\":\"周末自驾\"}]}"));
        CommunityListActivity list = Robolectric.buildActivity(CommunityListActivity.class).setup().get();
        // Draining the first page's request here means the next take sees only the load more
        // request, which gets the 500 reply.
        server.take();
        SmartRefreshLayout refresh = list.findViewById(R.id.communityRefresh);
        server.server.enqueue(new MockResponse().setResponseCode(500));
        list.onLoadMore(refresh);
        assertEquals("/api/activity/v1/activityService/list?currentPage=2&pageSize=10", server.take().getPath());
        // After the failure the current page falls back to 1, so the next load more asks for page
        // 2 again rather than page 3.
        ServerRule.await(() -> list.getCurrentPage() == 1);
        server.answer(ok("{\"pages\":3,\"records\":[{\"id\":\"a2\",\"title\":\"赛道日\"}]}"));
        list.onLoadMore(refresh);
        assertEquals("/api/activity/v1/activityService/list?currentPage=2&pageSize=10", server.take().getPath());
    }
}
