/*
 * Checks the publish form's rules: each submit with a missing field must show the named toast and
 * send nothing, and the end time cannot be picked before a start time. pick and toast are also
 * called from the job test, which drives the same form.
 */
package com.rendadex.zero.business.canplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.NumberPicker;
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

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** The publish form: commission, counts, duration and start before end are checked before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseCanPlayRulesTest {
    @Rule public ServerRule server = new ServerRule();

    /** Opens the time field's picker, moves its day wheel on by {@code days} and confirms. */
    static void pick(ReleaseCanPlayActivity screen, int field, int days) {
        // Two seconds of main-looper time pass before the click, so it is not close in time to any
        // earlier click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(field).performClick();
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // The picker is found by position: it is the last child of the window's decor view. Its
        // day wheel is content child 1, child 1, and its confirm button is content child 0, child
        // 2. Any change to the picker's layout breaks these indexes.
        ViewGroup root = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        ViewGroup content = (ViewGroup) root.getChildAt(0);
        NumberPicker day = (NumberPicker) ((ViewGroup) content.getChildAt(1)).getChildAt(1);
        day.setValue(day.getValue() + days);
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        // Idling the main looper first lets a toast posted from the click be shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        String text = toast == null ? null : ShadowToast.getTextOfLatestToast();
        // No toast gives null, and a toast made with text returns that text. A toast with its own
        // view and empty or null text is read from that view's android.R.id.message.
        if (toast == null || (text != null && !text.isEmpty())) return text;
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private void expect(ReleaseCanPlayActivity screen, String message) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(R.id.releaseCanPlaySubmit).performClick();
        assertEquals(message, toast());
        // Waiting 100 ms for a request and getting none shows the rule stopped the submit before
        // anything was sent.
        assertNull(server.server.takeRequest(100, TimeUnit.MILLISECONDS));
    }

    private static void set(ReleaseCanPlayActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void formChecks() throws Exception {
        ReleaseCanPlayActivity idea = Robolectric.buildActivity(ReleaseCanPlayActivity.class, new Intent().putExtra("type", 1)).setup().get();
        expect(idea, "请填写佣金");
        set(idea, R.id.releaseCanPlayOneEdit, "50");
        // For type 1 the next missing field after commission is the idea count; type 2 asks
        // instead for a plan count, then the work period.
        expect(idea, "请填写征集创意数");

        ReleaseCanPlayActivity skill = Robolectric.buildActivity(ReleaseCanPlayActivity.class, new Intent().putExtra("type", 2)).setup().get();
        set(skill, R.id.releaseCanPlayOneEdit, "50");
        expect(skill, "请填写征集方案数");
        set(skill, R.id.releaseCanPlayFiveEdit, "2");
        expect(skill, "请填写工期");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // No start time has been picked on this screen, so opening the end time picker is refused
        // with a toast.
        skill.findViewById(R.id.releaseCanPlayEndTime).performClick();
        assertEquals("请先选择开始时间", toast());
    }
}
