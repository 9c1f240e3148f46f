package com.rendadex.zero.business.release.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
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

/** J12: a gallery clip (ReleaseActivity's 视频 hands over its videoPath) is generated, uploaded with its cover and published as VIDEO. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditJobTest {
    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void galleryClipPublished() throws Exception {
        File clip = new File(tmp.getRoot(), "clip.avi");
        Files.copy(getClass().getResourceAsStream("clip.avi"), clip.toPath());
        // Robolectric's MediaMetadataRetriever reads no file: it answers what is registered for the path
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(ZeroAppliction.getInstance(), VideoEditActivity.class).putExtra("videoPath", clip.getPath());
        VideoEditActivity activity = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
        assertEquals("0.0秒 - 2.0秒，共2.0秒", ((TextView) activity.findViewById(R.id.duration_text)).getText().toString());

        ((EditText) activity.findViewById(R.id.titleEdit)).setText("试驾视频");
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
        assertTrue(body.getString("videoUrl").matches("https://cdn\\.example/zero/.+\\.mp4"));
        assertTrue(body.getString("coverImageUrl").matches("https://cdn\\.example/zero/.+\\.png"));
        ServerRule.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
