/*
 * Drives GoodsDetailActivity against a mock web server whose dispatcher answers both a points
 * request and the goods detail. The test waits until both are loaded, then presses share and
 * inspects the ShareSheetDialog that opens. The sheet must list exactly two targets, 朋友圈 and then
 * 微信. Clicking the second must close the dialog without starting any activity, and the server must
 * see no request beyond the two made while loading.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.rendadex.zero.R;
import com.rendadex.zero.business.my.mall.GoodsDetailActivity;
import com.rendadex.zero.test.ServerRule;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

/** Share a score-mall goods: 分享 → ShareSheetDialog → 微信 → ShareSDK stand-in says WeChat is not installed. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetDialogJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void goodsShareOffersWechatOnlyAndWechatMissingClosesTheDialog() throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                // Any path containing "Points" gets data 100, read as the user's points. Every
                // other path gets goods g1 with its images and share URL, so one dispatcher serves
                // both loads.
                return new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":" + (r.getPath().contains("Points")
                ? "100}" : "{\"id\":\"g1\",\"name\":\"香薰\",\"saleState\":\"EXCHANGE\","
                + "\"pointPrice\":100,\"surplusCount\":5,\"imagesList\":[\"https://cdn.example/g1.png\"],"
                + "\"shareUrl\":\"https://h5.example/goods?id=g1\"}}"));
            }
        });
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("id", "g1")).setup().get();
        // userPoints stays at -1 until the points answer is applied, so the share click happens
        // only after both loads have landed.
        ServerRule.await(() -> goods.goods != null && goods.userPoints != -1);
        goods.findViewById(R.id.share_button).performClick();
        ShareSheetDialog dialog = (ShareSheetDialog) ShadowDialog.getLatestDialog();
        // Two seconds of main-looper time let the dialog bind and lay out its list before its
        // children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView list = dialog.recyclerView;
        assertEquals(2, list.getChildCount());
        assertEquals("朋友圈", ((TextView) list.getChildAt(0).findViewById(R.id.tv_share_label)).getText().toString());
        assertEquals("微信", ((TextView) list.getChildAt(1).findViewById(R.id.tv_share_label)).getText().toString());
        list.getChildAt(1).findViewById(R.id.ll_share_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(goods).getNextStartedActivity());
        // The two takes use up the goods and points requests. The timed take must then come back
        // null, showing that choosing 微信 sent nothing to the server.
        server.take();
        server.take();
        assertNull(server.server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
