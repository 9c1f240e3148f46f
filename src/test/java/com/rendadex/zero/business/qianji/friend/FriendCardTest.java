/*
 * Follows the contact-card path from the friend chat. The chat's function list is laid out until
 * its five entries exist, and the fourth, 名片, starts FriendSelectActivity for a result. That
 * screen is built from the recorded intent with uid and type extras added. Two answers are queued
 * in the order the requests go out: the friend list, then the share summary fetched after a friend
 * is picked and confirmed. waitFor pumps the looper and lays out a list on each round, so both the
 * list rows and the card popup appear while the test polls.
 */
package com.rendadex.zero.business.qianji.friend;

import com.rendadex.zero.test.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.ixlelix.friend.FriendSelectActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** From the friend chat, pick a friend as a contact card; the card's summary is fetched and shown for confirmation. */
@RunWith(RobolectricTestRunner.class)
public class FriendCardTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * The rule's own server, so enqueue answers the requests these screens make.
     */
    private final MockWebServer server = rule.server;

    /**
     * Runs up to 300 rounds of idle, measure, layout and a 10 ms sleep (about 3 s); on timeout it
     * returns quietly and leaves the next assertion to fail.
     */
    private static void waitFor(RecyclerView list, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            Thread.sleep(10);
        }
    }

    @Test
    public void sendFriendCard() throws Exception {
        FriendChatActivity chat = Robolectric.buildActivity(FriendChatActivity.class).setup().get();
        RecyclerView functions = chat.findViewById(R.id.rv_friend_functions);
        // Five entries, with 名片 fourth, at index 3.
        waitFor(functions, () -> functions.getChildCount() == 5);
        assertEquals("名片", ((TextView) functions.getChildAt(3).findViewById(R.id.tv_friend_chat_item_name)).getText().toString());
        functions.getChildAt(3).performClick();
        ShadowActivity.IntentForResult next = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(FriendSelectActivity.class.getName(), next.intent.getComponent().getClassName());

        // Both answers are queued up front, friend list first and share summary second, matching
        // the order of the requests.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":["
                + "{\"uid\":\"f9\",\"nickname\":\"李四\",\"letter\":\"L\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":"
                + "{\"shareNickName\":\"我\",\"checkNickName\":\"李四\",\"followNumber\":\"3\",\"fansNumber\":\"5\",\"likeNumber\":\"8\"}}"));
        // Copies the chat's intent and adds the uid and type that end the summary path below.
        Intent select = new Intent(next.intent).putExtra("uid", "me1").putExtra("type", 1);
        FriendSelectActivity screen = Robolectric.buildActivity(FriendSelectActivity.class, select).setup().get();
        // The friend list is requested with an empty key.
        assertEquals("/api/customer/v1/userFans/followFans?key=", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        RecyclerView friends = screen.findViewById(R.id.mRecyclerView);
        waitFor(friends, () -> friends.getChildCount() == 1);
        assertEquals("李四", ((TextView) friends.getChildAt(0).findViewById(R.id.tv_friend_select_list_name)).getText().toString());

        friends.getChildAt(0).performClick();
        screen.findViewById(R.id.default_right_btn).performClick();
        RecordedRequest summary = server.takeRequest(5, TimeUnit.SECONDS);
        // The path holds the picked friend's uid f9, then the uid extra me1, then the type 1.
        assertEquals("/api/customer/v1/msgUserSummary/shareSummary/f9/me1/1", summary.getPath());
        // A one-element array lets the lambda hand the found view out.
        TextView[] name = new TextView[1];
        // The whole window is searched on each round, because the popup's name view exists only
        // once the popup is attached.
        waitFor(friends, () -> (name[0] = screen.getWindow().getDecorView().findViewById(R.id.iv_pop_card_friend_name)) != null
                && "李四".contentEquals(name[0].getText()));
        assertEquals("李四", name[0].getText().toString());
    }
}
