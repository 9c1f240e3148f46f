/*
 * Two Robolectric tests for ReleaseVideoActivity and background music. The first installs one song
 * through SongLoaderTest, picks it in VideoSelectMusicActivity, and checks that the BgmManager
 * singleton holds the clip and that the range text matches. It then clicks through record, stop
 * and next and expects a failure toast. The second puts a clip into BgmManager first, so the music
 * button opens the panel instead of another screen. It clears BgmManager.instance in finally so
 * the singleton does not carry over.
 */
package com.rendadex.zero.business.release.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.util.SongLoaderTest;
import app.video.ugc.BgmManager;
import app.video.ugc.MusicClip;

@RunWith(RobolectricTestRunner.class)
public class ReleaseVideoJobTest {

    @Test
    public void pickMusicThenRecordNothing() {
        // One song row with path /sdcard/Music/drive.mp3; the list later shows its name as
        // "Drive".
        SongLoaderTest.installSongs(new Object[]{5L, "Band-Drive", "x", "/sdcard/Music/drive.mp3", 180000, 2_000_000L, 1L});
        ActivityController<ReleaseVideoActivity> controller = Robolectric.buildActivity(ReleaseVideoActivity.class).setup();
        ReleaseVideoActivity activity = controller.get();

        // 配乐: no music yet, so the song list opens
        activity.findViewById(R.id.music_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoSelectMusicActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not launch the started intent, so the music screen is built from it by
        // hand.
        VideoSelectMusicActivity select = Robolectric.buildActivity(VideoSelectMusicActivity.class, next).setup().get();
        RecyclerView songs = select.findViewById(R.id.song_recycler);
        songs.measure(0, 0);
        songs.layout(0, 0, 1080, 1920);
        // The view holder exists only after the measure and layout above.
        RecyclerView.ViewHolder row = songs.findViewHolderForAdapterPosition(0);
        assertEquals("Drive", ((TextView) row.itemView.findViewById(R.id.name_text)).getText().toString());
        row.itemView.findViewById(R.id.select_button).performClick();
        // Lets the work posted by the selection run before the finishing check.
        ShadowLooper.idleMainLooper();
        assertTrue(select.isFinishing());

        // the recorder shows the music panel with the chosen song
        assertTrue(BgmManager.getInstance().hasBgm());
        assertEquals("/sdcard/Music/drive.mp3", BgmManager.getInstance().getCurrentClip().path);
        TextView rangeText = activity.findViewById(R.id.rangeText);
        assertEquals("截取所选音乐，从00:00开始", rangeText.getText().toString());

        // record, stop, next: the stand-in camera records nothing
        for (int id : new int[]{R.id.bgmBackImage, R.id.record_icon, R.id.stop_container, R.id.next_button}) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the click debounce
            activity.findViewById(id).performClick();
        }
        ShadowLooper.idleMainLooper();
        // ToastUtils shows its text in its own view
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("录制失败：no video recorded", toast.getText().toString());
        // Runs the rest of the lifecycle so the recorder is torn down before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void moreShowsMusicAndASongKeptFromBeforeOpensItsPanel() {
        MusicClip kept = new MusicClip();
        kept.path = "/sdcard/Music/drive.mp3";
        // Duration and end time are both 180000, so the kept clip covers the whole song.
        kept.duration = kept.endTime = 180000;
        BgmManager.getInstance().setMusicClip(kept);
        ActivityController<ReleaseVideoActivity> controller = Robolectric.buildActivity(ReleaseVideoActivity.class).setup();
        ReleaseVideoActivity activity = controller.get();
        try {
            activity.findViewById(R.id.more_button).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.music_button).getVisibility());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the click debounce
            activity.findViewById(R.id.music_button).performClick();
            ShadowLooper.idleMainLooper();
            // No activity was started; the button opened the panel in place because music was
            // already set.
            assertNull(shadowOf(activity).getNextStartedActivity());
            controller.pause().stop().destroy();
        } finally {
            // Runs even when an assertion fails, so the kept clip never reaches other tests.
            BgmManager.instance = null;
        }
    }
}
