/*
 * Drives an accepted-task flow end to end against a mock HTTP server: the order list loads one
 * record, tapping it starts the detail screen, picking a picture leads to an upload-token request,
 * and submitting posts the work. The dispatcher records every request path and body in a shared
 * list and builds some answers from that list, so the detail reports a different accept state once
 * a creative submission has been recorded. The test reads the same list at the end to find and
 * parse the submit body. The steps must run in this order, because each screen is built from the
 * intent the previous one started.
 */
package com.rendadex.zero.business.canplay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rendadex.zero.R;
import com.rendadex.zero.business.canplay.idea.IdeaOrderDetailActivity;
import com.rendadex.zero.test.ServerRule;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A task I accepted: my order list → order detail → pick a picture, upload it and submit the work. */
@RunWith(RobolectricTestRunner.class)
public class CanPlayOrderListActivityJobTest {
    /**
     * Supplies the mock server whose dispatcher is replaced below.
     */
    @Rule public ServerRule server = new ServerRule();
    /**
     * Written from the server's dispatch thread and read from the test thread, hence a concurrent
     * list; each entry is "path body".
     */
    final List<String> sent = new CopyOnWriteArrayList<>();

    @Test
    public void openOrderAndSubmitWork() throws Exception {
        // Every answer is chosen by a substring of the path; anything unmatched gets the data
        // value true.
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath(), data = "true";
                sent.add(p + " " + r.getBody().readUtf8());
                // One page holding one record, product p9, which the list should show and open.
                if (p.contains("acceptListPage")) data = "{\"pages\":1,\"records\":[{\"productId\":\"p9\",\"typeId\":2,\"title\":\"车标创意\",\"acceptState\":\"NOT_DEAL_WITH\"}]}";
                else if (p.contains("acceptDetails/p9")) data = "{\"startTime\":\"1700000000000\",\"endTime\":\"1700600000000\",\"typeId\":2,\"title\":\"车标创意\",\"state\":\"ONGOING\",\"notAccountingMoney\":\"20\",\"acceptState\":\""
                        + (sent.stream().anyMatch(s -> s.contains("add/creative")) ? "NOT_ACCOUNTING" : "NOT_DEAL_WITH") + "\"}";
                else if (p.contains("upload-token")) data = "{\"bucketName\":\"b\",\"dir\":\"zero\",\"endpoint\":\"https://oss.example\"}";
                // Wraps the chosen data in the success envelope, with code "200", that each answer
                // shares.
                return new MockResponse().setBody("{\"success\":true,\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        CanPlayOrderListActivity orders = Robolectric.buildActivity(CanPlayOrderListActivity.class).setup().get();
        // The list lives in a fragment added under the tag "f111", so its view is looked up
        // through the fragment manager.
        RecyclerView rv = orders.getSupportFragmentManager().findFragmentByTag("f111").requireView().findViewById(R.id.mRecyclerView);
        // The records arrive asynchronously and a RecyclerView has no child views until it is laid
        // out, so the condition measures and lays out the list each time it is checked.
        ServerRule.await(() -> { rv.measure(0, 0); rv.layout(0, 0, 1000, 3000); return rv.getChildCount() == 1; });
        assertEquals("车标创意", ((TextView) rv.getChildAt(0).findViewById(R.id.title)).getText().toString());
        rv.getChildAt(0).performClick();
        // Robolectric records the started activity instead of launching it, so the test builds the
        // detail screen itself from this intent.
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(IdeaOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p9", detail.getStringExtra("id"));

        // The "id" extra p9 makes the detail request hit acceptDetails/p9, which reports state
        // ONGOING.
        IdeaOrderDetailActivity screen = Robolectric.buildActivity(IdeaOrderDetailActivity.class, detail).setup().get();
        TextView state = screen.findViewById(R.id.typeTv);
        ServerRule.await(() -> state.getText().length() > 0);
        // ONGOING is expected to show as 进行中.
        assertEquals("进行中", state.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notUploadedLayout).getVisibility());

        // Tapping the empty-upload image starts a picker for a result; the test answers it with a
        // file instead of a real gallery.
        screen.findViewById(R.id.notUploadedIv).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        File file = new File(screen.getCacheDir(), "plan.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 4×4 PNG is written so that the upload has a readable image file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setAndroidQToPath(file.getPath());
        // Wraps the one LocalMedia in the picker's own result format and hands it back as a
        // successful result.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
        // The upload-token request shows that the picked picture reached the upload step.
        ServerRule.await(() -> sent.stream().anyMatch(s -> s.contains("upload-token")));
        ServerRule.await(() -> false);
        screen.findViewById(R.id.submitTv).performClick();
        ServerRule.await(() -> ((TextView) screen.findViewById(R.id.numTv)).getText().length() > 0);
        // If no submit was recorded, "none " leaves an empty body after the first space, and the
        // JSON parse fails instead of giving a null.
        String submit = sent.stream().filter(s -> s.startsWith("/api/innovation/v1/innovationAccept/add/creative ")).findFirst().orElse("none ");
        JSONObject body = new JSONObject(submit.substring(submit.indexOf(' ') + 1));
        assertEquals("p9", body.getString("productId"));
        // The "zero" directory given by the upload-token answer appears in the image address,
        // followed by a path and a trailing number.
        assertTrue(body.getString("planImage"), body.getString("planImage").matches("https://oss-files\\.example/zero/.+/\\d+"));
        // After the submit the dispatcher reports NOT_ACCOUNTING for p9, and the counter then
        // reads 待核算1单.
        assertEquals("待核算1单", ((TextView) screen.findViewById(R.id.numTv)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.uploadedLayout).getVisibility());
    }
}
