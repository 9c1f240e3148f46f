/*
 * Checks three of the publish form's rules: a paid event needs an amount, an offline event needs a
 * city, and a free online event with a title still needs at least one picture. Each test opens a
 * fresh form and makes one choice. It then presses 发布 and expects the toast and no request.
 */
package com.rendadex.zero.business.canplay.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.rendadex.zero.R;
import com.rendadex.zero.test.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The publish form: what 发布 asks for before anything is uploaded or sent. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseCommunityRulesTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Gives null when no toast was shown, otherwise the toast's text. A toast with its own view
     * and empty text is read from its android.R.id.message view instead.
     */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Opened from the event list's 创建活动 with a plain intent, as CommunityListActivity does. */
    private ReleaseCommunityActivity open() {
        return Robolectric.buildActivity(ReleaseCommunityActivity.class).setup().get();
    }

    private void publishAndExpect(ReleaseCommunityActivity activity, String message) throws Exception {
        activity.findViewById(R.id.releaseBtn).performClick();
        assertEquals(message, toast());
        // No request within 200 ms shows the check stopped the publish before anything was
        // uploaded or sent.
        assertNull(server.server.takeRequest(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void paidEventNeedsAnAmount() throws Exception {
        ReleaseCommunityActivity activity = open();
        activity.findViewById(R.id.localPay).performClick();
        publishAndExpect(activity, "请输入活动金额");
    }

    @Test
    public void offlineEventNeedsACity() throws Exception {
        ReleaseCommunityActivity activity = open();
        activity.findViewById(R.id.offlineEvent).performClick();
        publishAndExpect(activity, "请选择活动城市");
    }

    @Test
    public void freeOnlineEventNeedsAPicture() throws Exception {
        ReleaseCommunityActivity activity = open();
        ((TextView) activity.findViewById(R.id.titleEt)).setText("周末自驾");
        // Only the title is set, so the form gets past the title and stops at the picture check.
        publishAndExpect(activity, "请至少上传一张图片");
    }
}
