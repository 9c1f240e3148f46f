/*
 * Drives the publish form for the type 1 task from start to finish. It fills the title,
 * commission, count and detail fields and picks both times, then submits. It checks the JSON body
 * sent to the add endpoint and the intent that opens PayActivity. The server reply is set before
 * the click, since the click sends the request and its orderNo is what reaches the pay screen.
 */
package com.rendadex.zero.business.canplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.pay.PayActivity;
import com.rendadex.zero.test.ServerRule;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Publish a 创意征集 task and go to PayActivity with its price. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseCanPlayActivityJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void publishOpensPayWithPrice() throws Exception {
        Intent start = new Intent().putExtra("type", 1);
        ReleaseCanPlayActivity screen = Robolectric.buildActivity(ReleaseCanPlayActivity.class, start).setup().get();
        ((TextView) screen.findViewById(R.id.titleEt)).setText("车标创意");
        ((TextView) screen.findViewById(R.id.releaseCanPlayOneEdit)).setText("50");
        ((TextView) screen.findViewById(R.id.releaseCanPlayFourEdit)).setText("3");
        ((TextView) screen.findViewById(R.id.releaseCanPlayEdit)).setText("画一个车标");
        // Both pickers keep the day they open on (zero days on), so start and end fall on the same
        // day.
        ReleaseCanPlayRulesTest.pick(screen, R.id.releaseCanPlayStartTime, 0);
        ReleaseCanPlayRulesTest.pick(screen, R.id.releaseCanPlayEndTime, 0);
        server.answer("{\"success\":true,\"code\":\"200\",\"data\":{\"orderNo\":\"NO1\",\"productId\":\"P1\"}}");
        screen.findViewById(R.id.releaseCanPlaySubmit).performClick();

        RecordedRequest sent = server.take();
        assertEquals("/api/innovation/v1/innovationService/addInnovation", sent.getPath());
        String body = sent.getBody().readUtf8();
        // Extra type 1 is expected to go out as typeId 2, while commission and count go out as
        // strings.
        assertTrue(body, body.contains("\"title\":\"车标创意\"") && body.contains("\"commission\":\"50\"")
                && body.contains("\"creativityTotal\":\"3\"") && body.contains("\"typeId\":2") && body.contains("\"detail\":\"画一个车标\""));
        Intent pay = null;
        // Other activities may be started before PayActivity, so started intents are taken one at
        // a time, up to 300, until one names PayActivity.
        for (int i = 0; i < 300 && (pay == null || !PayActivity.class.getName().equals(pay.getComponent().getClassName())); i++) {
            ServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            pay = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("NO1", pay.getStringExtra("id"));
        // 15000 is 50 × 3 × 100: the commission times the number of ideas, scaled by 100.
        assertEquals(15000L, pay.getLongExtra("price", 0));
        assertEquals(1, pay.getIntExtra("type", 0));
    }
}
