/*
 * Checks two lists on a stubbed server, after storing a token and a user id of me. 我的发布 must ask
 * the content list for that uid and page 1. It must show a live notice row and an image-text row
 * whose NOT_THROUGH audit state reads as rejected. It must then delete the notice through a
 * confirm dialog and reload the list. 我的喜欢 must ask for its like list and, given one liked video,
 * hide the empty-state layout.
 */
package com.rendadex.zero.business.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.test.ServerRule;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 我的发布 lists my works and deletes a live notice; 我的喜欢 lists the posts I liked. */
@RunWith(RobolectricTestRunner.class)
public class MyReleaseJobTest {
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Two records of different types, so both row layouts get bound; the reload after the delete
     * reuses this body with pages set to 0.
     */
    private static final String WORKS = "{\"success\":true,\"code\":\"200\",\"data\":{\"pages\":1,\"records\":["
            + "{\"productId\":\"p1\",\"type\":\"LIVE_ADVANCE_NOTICE\",\"title\":\"周末试驾\",\"nickName\":\"小周\"},"
            + "{\"productId\":\"p2\",\"type\":\"IMAGE_TEXT\",\"title\":\"提车记\",\"auditState\":\"NOT_THROUGH\",\"likes\":\"3\"}]}}";

    /**
     * Exact 1080 by 1920 specs give the list real bounds, so it lays out its rows and
     * findViewHolderForAdapterPosition can return them.
     */
    private static RecyclerView list(android.app.Activity screen) {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void worksListedNoticeDeletedAndLikesListed() throws Exception {
        ZeroAppliction.getInstance().mSp.setToken("tk");
        ZeroAppliction.getInstance().mSp.setString("userId", "me");
        server.answer(WORKS);
        MyReleaseActivity release = Robolectric.buildActivity(MyReleaseActivity.class).setup().get();
        RecordedRequest works = server.take();
        assertEquals("/api/content/v2/content/app/contentList", works.getRequestUrl().encodedPath());
        assertEquals("me", works.getRequestUrl().queryParameter("uid"));
        assertEquals("1", works.getRequestUrl().queryParameter("currentPage"));
        // The list view is looked up again on each poll, and a null result counts as not ready
        // yet.
        ServerRule.await(() -> release.findViewById(R.id.mRecyclerView) != null
                && ((RecyclerView) release.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() == 2);
        RecyclerView list = list(release);
        assertEquals(2, list.getAdapter().getItemCount());
        View notice = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("周末试驾", ((TextView) notice.findViewById(R.id.item_fr_my_live_notice_title)).getText().toString());
        assertEquals("被驳回 请修改", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.item_first_find_state)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the click debounce
        notice.findViewById(R.id.item_fr_my_live_notice_delete).performClick();
        // Queued after the tap opens the dialog and before confirm: one answer for the DELETE,
        // then one for the reload.
        server.answer("{\"success\":true,\"code\":\"200\",\"data\":\"ok\"}").answer(WORKS.replace("\"pages\":1", "\"pages\":0"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm_submit).performClick();
        RecordedRequest delete = server.take();
        assertEquals("DELETE /api/live/v1/livePre/p1", delete.getMethod() + " " + delete.getPath());
        // Three requests are expected: the first list, the DELETE and the reload. The test waits
        // for the third before taking it.
        ServerRule.await(() -> server.server.getRequestCount() >= 3); // the list reloads
        assertEquals("/api/content/v2/content/app/contentList", server.take().getRequestUrl().encodedPath());

        server.answer("{\"success\":true,\"code\":\"200\",\"data\":{\"pages\":1,\"records\":["
                + "{\"productId\":\"p7\",\"type\":\"VIDEO\",\"title\":\"越野视频\",\"likes\":12,\"isPraised\":true}]}}");
        MyLikeActivity like = Robolectric.buildActivity(MyLikeActivity.class).setup().get();
        assertEquals("/api/content/v1/content/app/contentLikeList", server.take().getRequestUrl().encodedPath());
        RecyclerView liked = like.findViewById(R.id.mRecyclerView);
        ServerRule.await(() -> liked.getAdapter().getItemCount() == 1);
        assertEquals(1, liked.getAdapter().getItemCount());
        // GONE here means the screen treats a single record as a non-empty list.
        assertEquals(View.GONE, like.findViewById(R.id.noDataLayout).getVisibility());
    }
}
