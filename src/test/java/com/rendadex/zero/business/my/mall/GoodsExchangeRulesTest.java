/*
 * Tests the goods detail screen's exchange button and the count dialog it opens. A dispatcher
 * answers by path: the points request gets the points set by open, the g1 product request gets
 * goods JSON built from open's arguments, and anything else gets data null. Each open call
 * therefore sets up a new scenario and a new activity, so one test can check several cases in
 * turn. Toasts are read and then reset, so each check sees only its own message. The last test
 * carries a capped count into order confirm, where submitting without an address is refused and
 * createAndPay is never requested.
 */
package com.rendadex.zero.business.my.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import app.dialog.GoodsCountDialog;
import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.my.order.OrderConfirmActivity;
import com.rendadex.zero.test.ServerRule;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Points, stock and per-person limit refuse or cap an exchange; no address refuses the order. */
@RunWith(RobolectricTestRunner.class)
public class GoodsExchangeRulesTest {
    /**
     * Its server field is the MockWebServer whose dispatcher open replaces.
     */
    @Rule public ServerRule server = new ServerRule();
    private String goods;
    /**
     * Read by the dispatcher at request time through the outer instance, so the points served are
     * those of the latest open.
     */
    private int points;

    private GoodsDetailActivity open(int points, int stock, String type, int limit) throws Exception {
        this.points = points;
        // restrictionType and restrictionValue set the limit, surplusCount the stock, and
        // pointPrice the fixed cost of 100 per item.
        goods = "{\"id\":\"g1\",\"name\":\"香薰\",\"restrictionType\":\"" + type + "\",\"restrictionValue\":" + limit
                + ",\"saleState\":\"EXCHANGE\",\"pointPrice\":100,\"surplusCount\":" + stock + "}";
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                // The points are served as a bare number, and unknown paths get the literal null,
                // so data is always valid JSON.
                String data = r.getPath().contains("userCurSumPoints") ? "" + GoodsExchangeRulesTest.this.points
                        : r.getPath().contains("productId/g1") ? goods : "null";
                return new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":" + data + "}");
            }
        });
        ZeroAppliction.getInstance().mSp.setToken("tk1");
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("id", "g1")).setup().get();
        // Waits for both answers; -1 is treated as "points not yet read".
        ServerRule.await(() -> a.goods != null && a.userPoints != -1);
        // Drops any toast from loading, so toast() after the click sees the exchange's own
        // message.
        ShadowToast.reset();
        a.findViewById(R.id.exchange_button).performClick();
        return a;
    }

    private static String toast() throws Exception {
        // Waits for a toast to appear, then reads its text or falls back to its message view; the
        // reset means the next call waits for a new toast.
        ServerRule.await(() -> ShadowToast.getLatestToast() != null);
        String t = ShadowToast.getTextOfLatestToast();
        if (t == null || t.isEmpty())
            t = ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
        ShadowToast.reset();
        return t;
    }

    /**
     * Casts the latest dialog of any kind, so this is only valid while the count dialog is the
     * last one shown.
     */
    private static GoodsCountDialog dialog() {
        return (GoodsCountDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void detailRefusesShortPointsEmptyStockAndUsedLimit() throws Exception {
        // 50 points against a price of 100 is refused, and no dialog opens.
        open(50, 5, "NONE", 0);
        assertTrue(toast().startsWith("您的积分还不够哦"));
        assertEquals(null, ShadowDialog.getLatestDialog());
        // With zero stock the button reads 兑换结束 and is not clickable, and the click made in open
        // still yields the stock toast.
        GoodsDetailActivity a = open(1000, 0, "NONE", 0);
        assertEquals("兑换结束", ((TextView) a.findViewById(R.id.exchange_button)).getText().toString());
        assertFalse(a.findViewById(R.id.exchange_button).isClickable());
        assertEquals("商品库存不足", toast());
        // Type NUMBER with limit 0 is refused as already at the limit.
        open(1000, 5, "NUMBER", 0);
        assertEquals("已达兑换上限", toast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void countIsCappedByPointsStockAndLimit() throws Exception {
        // 250 points at 100 each: the count goes from 1 to 2, then the second press (3 × 100 = 300
        // > 250) is refused with a toast.
        open(250, 5, "NONE", 0);
        dialog().plusButton.performClick();
        dialog().plusButton.performClick();
        assertEquals("2", dialog().countText.getText().toString());
        assertTrue(toast().startsWith("不能再添加了"));
        dialog().dismiss();
        // Stock 2 caps the count too: three presses from 1 still leave 2.
        open(1000, 2, "NONE", 0);
        assertEquals("商品数量：2", dialog().stockText.getText().toString());
        for (int i = 0; i < 3; i++) dialog().plusButton.performClick();
        assertEquals("2", dialog().countText.getText().toString());
        dialog().dismiss();
        // DAY_NUMBER with limit 1: the first press would exceed the limit, so the count stays at
        // 1.
        GoodsDetailActivity a = open(1000, 5, "DAY_NUMBER", 1);
        assertEquals("限购1件", dialog().restrictionText.getText().toString());
        dialog().plusButton.performClick();
        assertEquals("1", dialog().countText.getText().toString());
        assertEquals("已超过每人限购数量了！", toast());
        // Confirming carries the count in the num extra.
        dialog().confirmText.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("num", 0));
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, next).setup().get();
        // The dispatcher answers the address request with data null, so the address line shows
        // 添加地址.
        ServerRule.await(() -> "添加地址".equals(confirm.addressNameText.getText().toString()));
        confirm.submitButton.performClick();
        assertEquals("请选择您的地址", toast());
        // Drains every recorded request, waiting up to 200 ms for each, and fails if any of them
        // is createAndPay.
        for (RecordedRequest r; (r = server.server.takeRequest(200, java.util.concurrent.TimeUnit.MILLISECONDS)) != null; )
            assertFalse(r.getPath(), r.getPath().contains("createAndPay"));
    }
}
