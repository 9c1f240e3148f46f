/*
 * Covers the publish chooser. The picture tile starts ReleasePicActivity and finishes the chooser.
 * The live tile asks ServerRule's server for the id-card status and routes by the answer: 2 opens
 * LiveApplyActivity with type 2, and 1, with camera, audio and storage granted, finishes the
 * chooser and opens LivePusherActivity. Each answer is queued before the click that sends its
 * request.
 */
package com.rendadex.zero.business.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.rendadex.zero.R;
import com.rendadex.zero.business.live.LiveApplyActivity;
import com.rendadex.zero.business.live.LivePusherActivity;
import com.rendadex.zero.dialog.ProgressDialogActivity;
import com.rendadex.zero.test.ServerRule;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The publish chooser (首页 → 发布) opens the picture post screen; 直播 goes by the real-name status. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityTest {
    /**
     * Gives the queued answers, the taking of recorded requests and the polling await used below.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    private ReleaseActivity open() {
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the click debounce
        return activity;
    }

    /** The next screen started, past the progress dialog. */
    private static Intent next(ReleaseActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Started intents come back in order; ProgressDialogActivity entries shown during a
        // request are skipped. The result is null if nothing else was started.
        while (intent != null && ProgressDialogActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void picturePostOpensReleasePic() {
        ReleaseActivity activity = open();
        activity.findViewById(R.id.picLayout).performClick();
        assertEquals(ReleasePicActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void liveNeedsRealName() throws Exception {
        ReleaseActivity activity = open();
        // Status 2 is queued first, so the first click is routed to the apply screen.
        server.answer("{\"code\":\"0\",\"success\":true,\"data\":2}");
        activity.findViewById(R.id.liveLayout).performClick();
        assertEquals("/api/customer/v1/customer/idCard/status", server.take().getPath());
        // The status field is set only when the response arrives, so the test waits before reading
        // started activities.
        ServerRule.await(() -> activity.idCardStatus == 2);
        Intent apply = next(activity);
        assertEquals(LiveApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(2, apply.getIntExtra("type", 0));

        // Permissions are granted before the second click so the live path is not held up by a
        // permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        server.answer("{\"code\":\"0\",\"success\":true,\"data\":1}");
        // The second click needs its own two seconds past the debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.liveLayout).performClick();
        // The second status request is only consumed; its queued answer of 1 is what matters.
        server.take();
        // The chooser starts the pusher and finishes after the response, so the test waits for
        // finishing first.
        ServerRule.await(() -> activity.isFinishing());
        assertEquals(LivePusherActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
