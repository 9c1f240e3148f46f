/*
 * Two tests of chat message rendering. The first parses location JSON with Gson, renders it,
 * checks the labels, clicks it and follows the intent into MapActivity. The second renders a
 * location and a card into one layout and long-presses both.
 */
package app.chat.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rendadex.zero.R;
import com.rendadex.zero.business.map.MapActivity;
import com.rendadex.zero.entity.ChatCardMessage;
import com.rendadex.zero.entity.ChatMapMessage;
import com.rendadex.zero.test.Finger;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A location message is read back from its JSON data, shown in the chat and opens the map with its place. */
@RunWith(RobolectricTestRunner.class)
public class MapMessageTest {

    @Test
    public void locationMessageShowsPlaceAndOpensMap() {
        String data = "{\"name\":\"天安门\",\"address\":\"北京市东城区\",\"lat\":39.908,\"lng\":116.397,\"path\":\"\"}";
        ChatMapMessage message = new Gson().fromJson(data, ChatMapMessage.class);
        FrameLayout item = new FrameLayout(RuntimeEnvironment.getApplication());
        // A method reference that adds the rendered view to the frame meets the holder interface,
        // so the result is the frame's first child.
        ICustomMessageViewGroup holder = item::addView;

        MapMessageRenderer.renderMapMessage(RuntimeEnvironment.getApplication(), holder, message, 0, null, null);
        View content = item.getChildAt(0);
        assertEquals("天安门", ((TextView) content.findViewById(R.id.tv_map_name)).getText().toString());
        assertEquals("北京市东城区", ((TextView) content.findViewById(R.id.tv_map_info)).getText().toString());

        content.performClick();
        // The render was given the application context, so the started intent is recorded on the
        // application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        // The doubles are compared within 1e-9 to allow for floating-point representation.
        assertEquals(39.908, next.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(116.397, next.getDoubleExtra("lng", 0), 1e-9);

        // Building MapActivity from the recorded intent shows that it reads the same place back
        // into its labels.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, next).setup().get();
        assertEquals("天安门", ((TextView) map.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("北京市东城区", ((TextView) map.findViewById(R.id.addressTv)).getText().toString());
    }

    @Test
    public void longPressOnCardOrPlaceOnlyOpensTheMenu() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout item = new LinearLayout(chat);
        item.setOrientation(LinearLayout.VERTICAL);
        chat.setContentView(item);
        List<Integer> menus = new ArrayList<>();
        ChatMapMessage place = new Gson().fromJson("{\"name\":\"天安门\",\"lat\":39.908,\"lng\":116.397}", ChatMapMessage.class);
        // The long-press callback records the position it receives, and positions 0 and 1 tell the
        // two rows apart.
        MapMessageRenderer.renderMapMessage(chat, item::addView, place, 0, (v, position, info) -> menus.add(position), null);
        ChatCardMessage card = new Gson().fromJson("{\"userId\":\"u1\",\"username\":\"老王\"}", ChatCardMessage.class);
        CardMessageRenderer.renderCardMessage(chat, item::addView, card, 1, (v, position, info) -> menus.add(position), null);
        // Lets work posted on the main looper finish before the long presses.
        shadowOf(chat.getMainLooper()).idle();

        Finger.longPress(item.getChildAt(0));
        Finger.longPress(item.getChildAt(1));
        // Each long press reaches the menu callback once, in order.
        assertEquals(List.of(0, 1), menus);
        // No activity was started, so neither long press also fired the row's click.
        assertNull(shadowOf(chat).getNextStartedActivity());
    }
}
