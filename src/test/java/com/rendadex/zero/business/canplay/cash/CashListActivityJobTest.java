package com.rendadex.zero.business.canplay.cash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.canplay.order.CashOrderDetailActivity;
import com.rendadex.zero.dialog.ProgressDialogActivity;
import com.rendadex.zero.test.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Circle cash-out tasks: list → detail → accept → my order with its leads. */
@RunWith(RobolectricTestRunner.class)
public class CashListActivityJobTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * The list makes children only when measured and laid out. This keeps doing both at 1000x3000
     * until count children exist.
     */
    static RecyclerView laidOut(RecyclerView list, int count) throws Exception {
        ServerRule.await(() -> { list.measure(0, 0); list.layout(0, 0, 1000, 3000); return list.getChildCount() >= count; });
        return list;
    }

    @Test
    public void listDetailAcceptOrder() throws Exception {
        // Queued answers are taken one per request, in order. Both records have end:true.
        server.answer("{\"success\":true,\"code\":\"200\",\"data\":{\"pages\":1,\"records\":[{\"productId\":\"c1\",\"tradingName\":\"奥迪车友圈\","
                + "\"fixedCommission\":50,\"end\":true},{\"productId\":\"c2\",\"tradingName\":\"宝马圈\",\"end\":true}]}}");
        CashListActivity list = Robolectric.buildActivity(CashListActivity.class).setup().get();
        // The first page is asked for ten at a time.
        assertEquals("/api/innovation/v1/innovationService/circleRealize/list?currentPage=1&pageSize=10", server.take().getPath());
        RecyclerView rv = laidOut(list.findViewById(R.id.cashList), 2);
        assertEquals("奥迪车友圈", ((TextView) rv.getChildAt(0).findViewById(R.id.item_cash_list_title)).getText().toString());
        // An ended task shows "已结束" in place of its time.
        assertEquals("已结束", ((TextView) rv.getChildAt(0).findViewById(R.id.item_cash_list_time)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CashDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1", detail.getStringExtra("id"));

        // Queued before the screen is built, because setup sends the detail request.
        server.answer("{\"success\":true,\"code\":\"200\",\"data\":{\"productId\":\"c1\",\"title\":\"奥迪车友圈\",\"needTotal\":\"20\"}}");
        CashDetailActivity screen = Robolectric.buildActivity(CashDetailActivity.class, detail).setup().get();
        assertEquals("/api/innovation/v1/innovationService/circleDetail/c1", server.take().getPath());
        TextView title = screen.findViewById(R.id.titleTv);
        ServerRule.await(() -> title.getText().length() > 0);
        assertEquals("奥迪车友圈", title.getText().toString());
        // needTotal "20" shows as "20个".
        assertEquals("20个", ((TextView) screen.findViewById(R.id.numTv)).getText().toString());

        server.answer("{\"success\":true,\"code\":\"200\",\"data\":true}");
        screen.findViewById(R.id.submitTv).performClick();
        // Accepting goes through a confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm_submit).performClick();
        RecordedRequest accept = server.take();
        assertEquals("/api/innovation/v1/innovationAccept/add/productId", accept.getPath());
        // productId is sent as a form field, not JSON.
        assertEquals("productId=c1", accept.getBody().readUtf8());
        ServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent order = shadowOf(screen).getNextStartedActivity();
        // A ProgressDialogActivity may start first; if so, the order screen is the next one.
        if (ProgressDialogActivity.class.getName().equals(order.getComponent().getClassName())) {
            ServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            order = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(CashOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("c1", order.getStringExtra("id"));

        // Two answers are queued in the screen's request order: detail first, then the user list.
        server.answer("{\"success\":true,\"code\":\"200\",\"data\":{\"title\":\"奥迪车友圈\",\"adjustNum\":\"3\",\"adjustTotalMoney\":\"150\"}}");
        server.answer("{\"success\":true,\"code\":\"200\",\"data\":{\"pages\":1,\"records\":[{\"name\":\"李四\",\"phone\":\"139\"}]}}");
        CashOrderDetailActivity mine = Robolectric.buildActivity(CashOrderDetailActivity.class, order).setup().get();
        assertEquals("/api/innovation/v1/innovationService/circleAccept/detail/c1", server.take().getPath());
        assertEquals("/api/innovation/v1/innovationService/circleAccept/userList/c1?currentPage=1&pageSize=10", server.take().getPath());
        // Three rows: the order's two rows, then one per lead. Row 1 shows adjustNum 3 as "待核算3个".
        RecyclerView leads = laidOut(mine.findViewById(R.id.mRecyclerView), 3);
        assertEquals("待核算3个", ((TextView) leads.getChildAt(1).findViewById(R.id.item_cash_detail_num_num)).getText().toString());
        assertEquals("李四", ((TextView) leads.getChildAt(2).findViewById(R.id.item_cash_detail_name)).getText().toString());
    }
}
