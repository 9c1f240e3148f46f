/*
 * Drives EditPicActivity under Robolectric with one generated 4x4 PNG. The test picks the second
 * filter (黑白), applies it, and expects a "com.filter_pic" MessageEvent carrying a new, non-empty
 * file, after which the screen finishes. The result comes back only through the default EventBus.
 * The test registers itself before the activity is built and unregisters afterwards, so no later
 * test in the same process receives its events.
 */
package com.rendadex.zero.business.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.PicBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Pick 黑白 for the picture, apply, and the publish screen gets the saved filtered picture. */
@RunWith(RobolectricTestRunner.class)
public class EditPicTest {
    /**
     * Stays null until the apply step posts its event; the polling loop below waits on that.
     */
    private MessageEvent filtered;

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Any other message on the shared bus is ignored, so only the filter result is kept.
        if ("com.filter_pic".equals(event.getMessage())) filtered = event;
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void filterAppliedAndSaved() throws Exception {
        // The picture must be a real decodable file, because the activity reads it from its path.
        File file = new File(ZeroAppliction.getInstance().getCacheDir(), "car.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PicBean pic = new PicBean();
        pic.path = file.getPath();
        ArrayList<PicBean> list = new ArrayList<>();
        list.add(pic);
        // One picture at index 0 makes the page indicator read "1/1".
        Intent intent = new Intent(ZeroAppliction.getInstance(), EditPicActivity.class).putExtra("list", list).putExtra("index", 0);
        EditPicActivity activity = Robolectric.buildActivity(EditPicActivity.class, intent).setup().get();
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.pageIndicator)).getText().toString());
        RecyclerView filters = activity.findViewById(R.id.filterList);
        // Measuring and laying out the list makes it bind rows, so getChildAt(1) exists; the wide
        // 4000px width leaves room for the second row.
        filters.measure(0, 0);
        filters.layout(0, 0, 4000, 200);
        assertEquals(13, filters.getAdapter().getItemCount());
        assertEquals("黑白", ((TextView) filters.getChildAt(1).findViewById(R.id.pic_edit_item_name)).getText().toString());

        filters.getChildAt(1).findViewById(R.id.pic_edit_item_container).performClick();
        // The click stores filter index 1 on the picture bean before anything is saved.
        assertEquals(1, activity.pics.get(0).filter);
        // Two seconds of looper time pass so the click debounce does not drop the apply click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.applyText).performClick();
        // The save finishes off the main thread. The loop runs up to 300 rounds of idle plus 10
        // ms, about 3 s. If no event comes, filtered stays null and the next line throws.
        for (int i = 0; i < 300 && filtered == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        PicBean saved = filtered.picList.get(0);
        // The filtered picture is written to a new path, and the source file is left as it was.
        assertNotEquals(file.getPath(), saved.path);
        assertTrue(new File(saved.path).length() > 0);
        assertTrue(activity.isFinishing());
    }
}
