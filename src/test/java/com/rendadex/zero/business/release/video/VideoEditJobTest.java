/*
 * Covers VideoEditActivity twice. First a gallery clip is opened by videoPath; its duration text
 * is checked, the clip and cover are uploaded after a token request, and it is published as VIDEO.
 * Then a stored draft row points at a clip that does not exist; the screen loads the draft's
 * title, shows zero duration and no cover, and 发布 toasts for a video. ServerRule answers in queue
 * order, and TemporaryFolder holds the files.
 */
package com.rendadex.zero.business.release.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.cache.AppDbHelper;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.entity.VideoDraftTable;
import com.rendadex.zero.test.ServerRule;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** A gallery clip (ReleaseActivity's 视频 hands over its videoPath) is generated, uploaded with its cover and published as VIDEO; a draft whose clip is gone asks for one. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditJobTest {
    /**
     * Gives the queued answers, the taking of recorded requests and the polling await.
     */
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Its files are removed after the test.
     */
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void galleryClipPublished() throws Exception {
        File clip = new File(tmp.getRoot(), "clip.avi");
        // The resource is copied next to the test class's package into the temporary folder.
        Files.copy(getClass().getResourceAsStream("clip.avi"), clip.toPath());
        // Robolectric's MediaMetadataRetriever reads no file: it answers what is registered for the path
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame registered at time 0 is what the screen gets for the cover.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(ZeroAppliction.getInstance(), VideoEditActivity.class).putExtra("videoPath", clip.getPath());
        VideoEditActivity activity = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
        // 2000 ms gives start 0.0 s, end 2.0 s and a total of 2.0 s in the text.
        assertEquals("0.0秒 - 2.0秒，共2.0秒", ((TextView) activity.findViewById(R.id.duration_text)).getText().toString());

        ((EditText) activity.findViewById(R.id.titleEdit)).setText("试驾视频");
        // Two answers in request order: upload token, then publish.
        server.answer("{\"code\":\"0\",\"success\":true,\"data\":{\"bucketName\":\"b\",\"dir\":\"zero\",\"endpoint\":\"https://oss.example\"}}");
        server.answer("{\"code\":\"0\",\"success\":true,\"data\":\"ok\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the click debounce
        activity.findViewById(R.id.publishButton).performClick();
        assertEquals("/api/file/v1/oss/upload-token?businessCode=zero", server.take().getPath());
        RecordedRequest publish = server.take();
        assertEquals("/api/content/v1/defaultImage/image/video", publish.getPath());
        JSONObject body = new JSONObject(publish.getBody().readUtf8());
        assertEquals("VIDEO", body.getString("type"));
        assertEquals("试驾视频", body.getString("title"));
        // The video and cover are uploaded under dir "zero"; the names end in .mp4 and .png.
        assertTrue(body.getString("videoUrl").matches("https://cdn\\.example/zero/.+\\.mp4"));
        assertTrue(body.getString("coverImageUrl").matches("https://cdn\\.example/zero/.+\\.png"));
        ServerRule.await(activity::isFinishing);
        assertTrue(activity.isFinishing());

        // 草稿箱 reopens a VIDEO draft whose local clip is gone: no clip is shown, 发布 asks for one
        AppDbHelper.getInstance().getSession().getDraftDao().insert(new VideoDraftTable(null, "d5", new File(tmp.getRoot(), "gone.mp4").getPath()));
        // The draft answer holds only a title.
        server.answer("{\"code\":\"0\",\"success\":true,\"data\":{\"title\":\"旧草稿\"}}");
        VideoEditActivity draft = Robolectric.buildActivity(VideoEditActivity.class,
                new Intent(ZeroAppliction.getInstance(), VideoEditActivity.class).putExtra("draftId", "d5")).setup().get();
        assertEquals("/api/content/v1/content/select/imageVideo/d5", server.take().getPath());
        ServerRule.await(() -> "旧草稿".contentEquals(((EditText) draft.findViewById(R.id.titleEdit)).getText()));
        // The missing clip gives zero for start, end and total.
        assertEquals("0.0秒 - 0.0秒，共0.0秒", ((TextView) draft.findViewById(R.id.duration_text)).getText().toString());
        // Without a clip no cover frame is loaded, so the image stays empty.
        assertNull(((ImageView) draft.findViewById(R.id.cover_image)).getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the click debounce
        draft.findViewById(R.id.publishButton).performClick();
        // One idle lets the click's toast show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择视频", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
    }
}
