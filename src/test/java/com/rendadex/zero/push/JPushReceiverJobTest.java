/*
 * Exercises JPushReceiver in both directions. An arriving push of the live type downloads its
 * image from the local server and posts one notification that opens that live. An opened
 * notification starts the screen its type names, or nothing. The open helper reads the receiver's
 * result as the next activity started on the application. The last checks confirm that
 * MainActivity selects the my tab from that intent, and that the manifest routes JPush's receive
 * action to this receiver.
 */
package com.rendadex.zero.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

import com.rendadex.zero.MainActivity;
import com.rendadex.zero.R;
import com.rendadex.zero.business.live.LiveDetailActivity;
import com.rendadex.zero.business.msg.SystemMsgActivity;
import com.rendadex.zero.business.my.comment.CommentListActivity;
import com.rendadex.zero.test.ServerRule;

import java.io.ByteArrayOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push shows its notification, and tapping one opens the screen its type names (a fans push: 我的 of the running app);
 * JPush finds the receiver by its action. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverJobTest {
    /**
     * Starts a local server for each test and points zero.server at it, so the image URL in the
     * push reaches it.
     */
    @Rule public ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent open(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        new JPushReceiver().onNotifyMessageOpened(app, message);
        // Null when the receiver starts no activity, as for an unhandled type or empty extras.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void liveStartedPushShowsNotificationOpeningTheLive() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4×4 PNG, so the image download returns bytes that decode as an image.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        NotificationMessage message = new NotificationMessage();
        // The message field is itself a JSON string nested inside the extras, carrying id, title
        // and image.
        message.notificationExtras = "{\"type\":\"live_loading\",\"message\":\"{\\\"id\\\":\\\"L7\\\",\\\"title\\\":\\\"新车直播\\\",\\\"image\\\":\\\"https://cdn.example/h.png\\\"}\"}";
        new JPushReceiver().onNotifyMessageArrived(app, message);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Runs the main looper until the download has finished and exactly one notification is
        // active.
        ServerRule.await(() -> manager.getActiveNotifications().length == 1);
        // Only the path is compared, because the request went to the local server rather than the
        // image's host.
        assertEquals("/h.png", server.take().getPath());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新车直播", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent live = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(LiveDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("L7", live.getStringExtra("id"));
    }

    @Test
    public void openedNotificationOpensItsScreen() {
        Intent fans = open("{\"type\":\"fans\"}");
        assertEquals(MainActivity.class.getName(), fans.getComponent().getClassName());
        assertTrue(fans.getBooleanExtra("isMyPage", false));
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        assertTrue((fans.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(CommentListActivity.class.getName(), open("{\"type\":\"comment\"}").getComponent().getClassName());
        assertEquals(SystemMsgActivity.class.getName(), open("{\"type\":\"system\"}").getComponent().getClassName());
        // No screen is opened for the point type, nor for empty extras.
        assertNull(open("{\"type\":\"point\"}"));
        assertNull(open(""));
        // newIntent hands the fans intent to a MainActivity that is already running, which must
        // then switch its bottom navigation to the my item.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().newIntent(fans).get();
        assertEquals(R.id.my, main.bottomNavigation.getSelectedItemId());
        // Matches how JPush finds its receiver: the receive action, with the app's package as
        // category, limited to this package.
        Intent push = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.getPackageName()).setPackage(app.getPackageName());
        assertEquals(JPushReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(push, 0).get(0).activityInfo.name);
    }
}
