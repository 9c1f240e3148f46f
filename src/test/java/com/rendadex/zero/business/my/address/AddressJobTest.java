/*
 * Drives the address screens end to end under Robolectric against a MockWebServer. The list screen
 * loads an empty page, its add button starts the form, and the filled form posts a new address.
 * Requests are read from the server in order, so each response is queued before the action that
 * triggers it. Between setUp and tearDown the test is registered on the default EventBus, so
 * messages posted by the form land in events. The second test shows the form refusing each missing
 * or malformed field with a toast and sending nothing.
 */
package com.rendadex.zero.business.my.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.MessageEvent;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** From an empty address list to a new shipping address, and the address form's checks. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobTest {
    /**
     * Each test instance gets its own server, started in setUp and shut down in tearDown, so each
     * test sees only its own requests.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Collects the message of every MessageEvent received while registered, in arrival order; the
     * first test looks in it for the list-refresh message.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Uses the default thread mode, so it runs on whichever thread posted the event.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getMessage());
    }

    /**
     * The server is started first so its URL carries the bound port; the URL ends with a slash and
     * the paths asserted below begin with /api.
     */
    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("zero.server", server.url("/").toString());
        EventBus.getDefault().register(this);
    }

    /**
     * Undoes setUp in reverse order. EventBus.getDefault() is process-wide, so without
     * unregistering, this instance would keep receiving events from later tests.
     */
    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        System.clearProperty("zero.server");
        server.shutdown();
    }

    /**
     * Waits up to 5 s for the next recorded request, then pumps the main looper 50 times with 10
     * ms sleeps (about half a second) so a response posted back to the main thread reaches the
     * views before the caller asserts. Returns null on timeout, which makes the caller's getPath()
     * throw.
     */
    private RecordedRequest next() throws Exception {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return request;
    }

    /**
     * Idles 2 s of simulated time first, so delayed work from earlier steps has run before the
     * click; then it runs whatever the click posted.
     */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the latest toast's text, or null if no toast was shown; when ShadowToast has no
     * text, the text is read from the toast view's android.R.id.message TextView.
     */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Depth-first search for the first shown TextView whose text equals text exactly; isShown also
     * requires every ancestor to be visible. The picker's 确定 button is found this way, by its text
     * rather than by an id.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void emptyListLeadsToNewAddressWhichIsSent() throws Exception {
        // Empty records put the list into its empty state; the response is queued before setup(),
        // which triggers the load.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":{\"records\":[]}}"));
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // Paging starts at currentPage 1 with pageSize 10.
        assertEquals("/api/customer/v1/customerAddress?currentPage=1&pageSize=10", next().getPath());
        assertEquals("添加新地址", ((TextView) list.findViewById(R.id.custom_bar_title)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_add_layout).getVisibility());
        // Robolectric only records the started intent, so the form below is built from it by hand.
        click(list.findViewById(R.id.add_address_btn));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), intent.getComponent().getClassName());

        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        assertTrue(form.defaultSwitch.isChecked()); // a new address is sent as default, and the switch says so
        type(form, R.id.addAddressNameEdit, "张三");
        type(form, R.id.addAddressPhoneEdit, "13800138000");
        type(form, R.id.addAddressEdit, "人民路1号");
        // Opens the area picker; after 确定 the area text must hold three space-separated parts.
        click(form.findViewById(R.id.addAddressLayout));
        click(withText(form.getWindow().getDecorView(), "确定"));
        String area = ((TextView) form.findViewById(R.id.addAddressAreaTx)).getText().toString();
        assertTrue(area, area.split(" ").length == 3);
        // Queued before the save click, because MockWebServer answers requests in queue order.
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"message\":\"\"}"));
        click(form.findViewById(R.id.address_save_btn));
        RecordedRequest post = next();
        assertEquals("POST", post.getMethod());
        assertEquals("/api/customer/v1/customerAddress", post.getPath());
        String body = post.getBody().readUtf8();
        // Fields are matched as substrings, so field order and the provinceId value don't matter;
        // defaultSetting 1 agrees with the switch being on.
        assertTrue(body, body.contains("\"name\":\"张三\"") && body.contains("\"mobile\":\"13800138000\"")
                && body.contains("\"provinceId\"") && body.contains("\"defaultSetting\":1"));
        assertTrue(events.contains("com.update_address_list"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void formChecksEachField() throws Exception {
        // Built with no extras and no queued response; the last assertion shows that none of the
        // refused saves sent a request.
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        View save = form.findViewById(R.id.address_save_btn);
        click(save);
        assertEquals("请输入姓名", toast());
        type(form, R.id.addAddressNameEdit, "张三");
        // Ten digits, one fewer than the valid 11-digit number used next, triggers the phone
        // check.
        type(form, R.id.addAddressPhoneEdit, "1380013800");
        click(save);
        assertEquals("请输入正确的手机号", toast());
        type(form, R.id.addAddressPhoneEdit, "13800138000");
        click(save);
        assertEquals("请选择地区", toast());
        // The area is chosen only now, so the untouched detail field is the last check reached.
        click(form.findViewById(R.id.addAddressLayout));
        click(withText(form.getWindow().getDecorView(), "确定"));
        click(save);
        assertEquals("请输入详细地址", toast());
        // Waits 300 ms for a request and expects none.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
