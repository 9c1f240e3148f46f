/*
 * Exercises the profile editor with a Dispatcher that answers by path, because the profile screen
 * makes several requests at once. The first test loads the profile and follows the nickname row to
 * its edit screen by replaying the started intent. It then picks a birthday in the date dialog and
 * finishes the screen, which must PUT both changes. The second test answers the old-brand list and
 * checks that picking a brand moves the car pager to its second page. The third builds the
 * nickname screen alone and checks that a blank nickname keeps it open with a toast.
 */
package com.rendadex.zero.business.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rendadex.zero.R;
import com.rendadex.zero.test.EmptyAnswers;
import com.rendadex.zero.test.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 编辑资料 shows the profile, 昵称 opens the nickname page, 生日 is picked, and leaving saves them. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Advances the looper two seconds first so that any click debounce has run out, then runs
     * whatever the click posted.
     */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk that adds every view of the given type, the root included, in tree order.
     * The birthday wheels are later taken by that order as year, month and day.
     */
    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    @Test
    public void changeNicknameAndSave() throws Exception {
        server.server.setDispatcher(new Dispatcher() { // 我的车's brand list is asked for at the same time as the profile
            @Override public MockResponse dispatch(RecordedRequest r) {
                // Any PUT gets a plain ok, and every other path falls back to the shared empty
                // answer for its route.
                String data = r.getPath().startsWith("/api/customer/v1/userApp/info") ? "{\"id\":\"u1\",\"nickname\":\"老王\",\"gender\":1,"
                        + "\"signature\":\"爱车\",\"birthday\":\"1990-01-02\"}" : "PUT".equals(r.getMethod()) ? "\"ok\"" : EmptyAnswers.data(r.getPath());
                return new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":" + data + "}");
            }
        });
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        TextView nick = profile.findViewById(R.id.edit_profile_nickname_text);
        ServerRule.await(() -> "老王".contentEquals(nick.getText()));
        assertEquals("男", ((TextView) profile.findViewById(R.id.edit_profile_gender_text)).getText().toString());
        assertEquals("爱车", ((TextView) profile.findViewById(R.id.edit_profile_signature_text)).getText().toString());

        click(profile.findViewById(R.id.edit_profile_nickname));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChangeNickActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("老王", next.getStringExtra("msg"));

        ChangeNickActivity change = Robolectric.buildActivity(ChangeNickActivity.class, next).setup().get();
        ((EditText) change.findViewById(R.id.nickEdit)).setText("小王");
        click(change.findViewById(R.id.default_right_btn));
        assertTrue(change.isFinishing());
        // The new name is handed back to the profile screen, which is still open, so its label
        // must already show it before the save.
        assertEquals("小王", nick.getText().toString());

        click(profile.findViewById(R.id.edit_profile_birthday)); // 生日: year, month and day wheels, then 确定
        List<View> wheels = new ArrayList<>(), texts = new ArrayList<>();
        // The date dialog is found by searching the whole window for NumberPicker and TextView
        // instances instead of looking them up by id.
        collect(profile.getWindow().getDecorView(), NumberPicker.class, wheels);
        collect(profile.getWindow().getDecorView(), TextView.class, texts);
        ((NumberPicker) wheels.get(0)).setValue(1993);
        ((NumberPicker) wheels.get(1)).setValue(2);
        ((NumberPicker) wheels.get(2)).setValue(5);
        // Every TextView that reads 确定 is clicked, which closes the dialog and applies the three
        // wheel values.
        for (View t : texts) if ("确定".contentEquals(((TextView) t).getText())) t.performClick();
        assertEquals("1993-02-05", ((TextView) profile.findViewById(R.id.edit_profile_birthday_text)).getText().toString());

        // The save is expected on finish; the test taps no save button.
        profile.finish();
        RecordedRequest save = server.take();
        while (save != null && !"PUT".equals(save.getMethod())) save = server.take(); // the requests before it (profile, brand list) come first
        assertEquals("PUT", save.getMethod());
        assertEquals("/api/customer/v1/userApp", save.getPath());
        String body = save.getBody().readUtf8();
        // The body is passed as the failure message, so a failed match prints what was actually
        // sent.
        assertTrue(body, body.contains("\"nickname\":\"小王\"") && body.contains("\"birthday\":\"1993-02-05\""));
    }

    @Test
    public void brandsArriveInCarPicker() throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) {
                // The old-brand route gets two brands, with letters A and B, while the profile
                // answer here carries only an id and a nickname.
                String data = r.getPath().startsWith("/api/car/v1/brand/old")
                        ? "[{\"id\":\"b1\",\"name\":\"奥迪\",\"firstLetter\":\"A\"},{\"id\":\"b2\",\"name\":\"宝马\",\"firstLetter\":\"B\"}]"
                        : r.getPath().startsWith("/api/customer/v1/userApp/info") ? "{\"id\":\"u1\",\"nickname\":\"老王\"}" : EmptyAnswers.data(r.getPath());
                return new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":" + data + "}");
            }
        });
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        click(profile.findViewById(R.id.edit_profile_carInfo));
        RecyclerView brands = profile.findViewById(R.id.recycler_view);
        ServerRule.await(() -> brands.getChildCount() == 2);
        assertEquals("奥迪", ((TextView) brands.getChildAt(0).findViewById(R.id.nameText)).getText().toString());
        click(brands.getChildAt(0).findViewById(R.id.container));
        // Index 1 is the pager's second page, which the test reaches only by tapping a brand row.
        assertEquals(1, ((ViewPager) profile.findViewById(R.id.edit_profile_viewPage)).getCurrentItem());
    }

    @Test
    public void emptyNicknameIsRefused() {
        // The intent carries the current nickname as msg, the same extra the profile screen sends,
        // so this screen needs no server.
        Intent intent = new Intent().putExtra("msg", "老王");
        ChangeNickActivity change = Robolectric.buildActivity(ChangeNickActivity.class, intent).setup().get();
        ((EditText) change.findViewById(R.id.nickEdit)).setText("  ");
        click(change.findViewById(R.id.default_right_btn));
        assertFalse(change.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        // When ShadowToast holds no text, as with a toast that uses a custom view, the message is
        // read from that view's android.R.id.message.
        if (text == null || text.isEmpty()) text = ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
        assertEquals("请输入昵称", text);
    }
}
