package com.rendadex.zero.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

import com.rendadex.zero.MainActivity;
import com.rendadex.zero.business.msg.SystemMsgActivity;
import com.rendadex.zero.business.my.comment.CommentListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J05: tapping a push notification opens the screen its type names. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent open(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        new JPushReceiver().onNotifyMessageOpened(app, message);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationOpensItsScreen() {
        Intent fans = open("{\"type\":\"fans\"}");
        assertEquals(MainActivity.class.getName(), fans.getComponent().getClassName());
        assertTrue(fans.getBooleanExtra("isMyPage", false));
        assertTrue((fans.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(CommentListActivity.class.getName(), open("{\"type\":\"comment\"}").getComponent().getClassName());
        assertEquals(SystemMsgActivity.class.getName(), open("{\"type\":\"system\"}").getComponent().getClassName());
        assertNull(open("{\"type\":\"point\"}"));
        assertNull(open(""));
    }
}
