/*
 * Exercises ReleasePicActivity against a MockWebServer whose root URL goes in the "zero.server"
 * system property, with user id "u1" stored in the app preferences. One test reopens draft d9,
 * checks the filled fields, then the upload-token and publish requests and the JSON body. Another
 * shows that a draft without a picture only toasts. A third returns a picked picture as a gallery
 * result and checks the uploaded image URL. Responses are queued in the order the requests come,
 * and take() and waitFor() pump the main looper because the callbacks land there.
 */
package com.rendadex.zero.business.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rendadex.zero.app.ZeroAppliction;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Reopen a saved picture post, edit it and publish it. */
@RunWith(RobolectricTestRunner.class)
public class ReleasePicTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before any activity is built so its requests go to the mock server; tearDown clears
        // it.
        System.setProperty("zero.server", server.url("/").toString());
        ZeroAppliction.getInstance().mSp.setString("userId", "u1");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("zero.server");
        server.shutdown();
    }

    private RecordedRequest take() throws InterruptedException {
        // Up to 300 rounds of idle plus a 10 ms poll, about 3 s. On timeout it returns null, and
        // the caller's getPath throws.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(10, TimeUnit.MILLISECONDS);
            if (request != null) return request;
        }
        return null;
    }

    /**
     * Package-private and static so ReleaseTextTest can read toasts the same way.
     */
    static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A plain toast is read from the shadow's recorded text; a toast with its own view is read
        // from its android.R.id.message TextView. Null if there is no toast or no such view.
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        TextView text = toast.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    private void click(ReleasePicActivity activity, int id) {
        // Each click first moves the clock two seconds so the screen's click debounce does not
        // drop it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Returns early once the condition holds. After 300 rounds it returns quietly and leaves
        // the next assertion to fail.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void draftReopenedAndPublished() throws Exception {
        // The draft answer must be queued before the activity is built, because opening with a
        // draftId requests it at once.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":{\"productId\":\"d9\","
                + "\"title\":\"周末提车\",\"content\":\"去赌博不如去兜风\",\"imageUrl\":[\"https://cdn.example/a.png\"],"
                + "\"topicList\":[{\"topicId\":\"t1\",\"topic\":\"提车作业\"}],\"address\":\"北京·三里屯\"}}"));
        Intent intent = new Intent(ZeroAppliction.getInstance(), ReleasePicActivity.class).putExtra("draftId", "d9");
        ReleasePicActivity activity = Robolectric.buildActivity(ReleasePicActivity.class, intent).setup().get();
        // The request is sent in the background, so this call blocks for up to 5 s.
        RecordedRequest load = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/content/v1/content/select/imageVideo/d9", load.getPath());
        EditText titleEdit = activity.findViewById(R.id.titleEdit);
        // Fields are filled on the main thread after the response, so the test waits until the
        // title is non-empty.
        waitFor(() -> titleEdit.length() > 0);
        assertEquals("周末提车", titleEdit.getText().toString());
        assertEquals("北京·三里屯", ((TextView) activity.findViewById(R.id.addressView)).getText().toString());
        // The count is the number of entries in topicList, one here.
        assertEquals("1", ((TextView) activity.findViewById(R.id.topicCountView)).getText().toString());

        // Two answers in request order, upload token first and then publish. The draft's picture
        // is already a URL, and the publish body keeps that URL.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":{\"bucketName\":\"b\",\"dir\":\"zero\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":\"ok\"}"));
        click(activity, R.id.publishButton);
        assertEquals("/api/file/v1/oss/upload-token?businessCode=zero", take().getPath());
        RecordedRequest publish = take();
        assertEquals("/api/content/v1/defaultImage/image", publish.getPath());
        JSONObject body = new JSONObject(publish.getBody().readUtf8());
        assertEquals("d9", body.getString("productId"));
        // The word 赌博 in the draft content is replaced by two asterisks; the other characters are
        // sent unchanged.
        assertEquals("去**不如去兜风", body.getString("content"));
        assertEquals("t1", body.getJSONArray("topicId").getString(0));
        assertEquals("https://cdn.example/a.png", body.getJSONArray("imageUrl").getString(0));
        assertEquals("北京·三里屯", body.getString("address"));
        // The screen finishes and shows its toast only after the publish answer is handled.
        waitFor(() -> activity.isFinishing());
        assertEquals("发布成功", toastText());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noPictureNothingSent() throws Exception {
        // The draft has a title but no imageUrl, so the publish check must stop before any upload.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":{\"productId\":\"d9\",\"title\":\"只有字\"}}"));
        Intent intent = new Intent(ZeroAppliction.getInstance(), ReleasePicActivity.class).putExtra("draftId", "d9");
        ReleasePicActivity activity = Robolectric.buildActivity(ReleasePicActivity.class, intent).setup().get();
        server.takeRequest(5, TimeUnit.SECONDS);
        EditText titleEdit = activity.findViewById(R.id.titleEdit);
        waitFor(() -> titleEdit.length() > 0);
        click(activity, R.id.publishButton);
        // One more idle lets the toast posted by the click handler show.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择图片", toastText());
        // No request within 300 ms shows that neither the token call nor the publish call was
        // made.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void pickedPictureUploadedAndPublished() throws Exception {
        // Without a draftId the screen opens the picture selector for a result as soon as it is
        // set up.
        ReleasePicActivity activity = Robolectric.buildActivity(ReleasePicActivity.class).setup().get();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", gallery.getComponent().getClassName());
        File file = new File(activity.getCacheDir(), "car.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // Both the path and the Android Q path point at the same file, so whichever one the
        // activity reads resolves.
        media.setAndroidQToPath(file.getPath());
        // The result is delivered as a gallery pick would be; the activity then starts
        // EditPicActivity with isAuto true.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPicActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isAuto", false));

        ((EditText) activity.findViewById(R.id.titleEdit)).setText("新车到家");
        // This token answer adds an endpoint and credential fields to bucket and dir; the publish
        // answer follows.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":{\"bucketName\":\"b\",\"dir\":\"zero\","
                + "\"endpoint\":\"https://oss.example\",\"accessKeyId\":\"k\",\"accessKeySecret\":\"s\",\"securityToken\":\"t\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":\"ok\"}"));
        click(activity, R.id.publishButton);
        assertEquals("/api/file/v1/oss/upload-token?businessCode=zero", take().getPath());
        JSONObject body = new JSONObject(take().getBody().readUtf8());
        assertEquals("新车到家", body.getString("title"));
        // The expected URL is cdn.example, then dir "zero" from the token answer, then one or more
        // characters, then a numeric name ending in .png.
        assertTrue(body.getJSONArray("imageUrl").getString(0).matches("https://cdn\\.example/zero/.+/\\d+\\.png"));
    }
}
