/*
 * Starts MainActivity against a mock server and walks its tabs. The first test answers the
 * start-ad request (code 203) with an image on the mock server and serves 404 for any .png. It
 * answers the home, 会玩 and 集市 lists from ANSWERS, taps the ad's close view with Finger, and checks
 * that each tab's first item text is among the shown texts. It ends by tapping the centre login
 * layout and expects LoginActivity. The second test stores a token and a refresh token and checks
 * the body of the refresh request sent at start.
 */
package com.rendadex.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.login.LoginActivity;
import com.rendadex.zero.test.EmptyAnswers;
import com.rendadex.zero.test.Finger;
import com.rendadex.zero.test.ServerRule;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app starts on 首页 (its start ad closed by a finger), each tab shows its first page from the server, a tap on the 芊姬 button sends a logged-out user to login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Keys are encoded paths; a key ending in '/' matches any path whose part up to its last '/'
     * equals the key.
     */
    private static final Map<String, String> ANSWERS = new HashMap<>();

    static {
        ANSWERS.put("/api/app/v1/home/recommend", "[{\"id\":\"c1\",\"content\":{\"id\":\"c1\",\"type\":\"IMAGE\","
                + "\"image\":{\"title\":\"周末自驾去海边\"}},\"publisher\":{\"name\":\"零号车主\"}}]");
        ANSWERS.put("/api/innovation/v1/innovationService/list/all",
                "{\"current\":1,\"pages\":1,\"records\":[{\"id\":\"t1\",\"typeId\":1,\"title\":\"给车队设计一个队标\",\"nickname\":\"阿杰\"}]}");
        ANSWERS.put("/api/store/v1/store/carSource/priceSection/list/",
                "{\"current\":1,\"pages\":1,\"records\":[{\"carSeriesName\":\"飞度\",\"carModelName\":\"1.5L 舒适版\",\"storePrice\":\"2.38\"}]}");
    }

    @Test
    public void tabsShowTheirFirstPageAndCentreButtonAsksForLogin() throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                // The query parameter is checked before the path, so the ad request gets the ad
                // list whatever its path.
                if ("203".equals(request.getRequestUrl().queryParameter("code"))) { // the start ad, its picture can't be had
                    // The image URL points back at this server, whose .png answers below are 404,
                    // so the ad's picture fails to load.
                    return new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":[{\"id\":\"a1\",\"imageUrl\":\""
                            + server.server.url("/ad.png") + "\"}]}");
                }
                if (path.endsWith(".png")) {
                    return new MockResponse().setResponseCode(404);
                }
                // Lookup order: the path cut after its last '/', then the whole path, then the
                // EmptyAnswers default. For example, ".../priceSection/list/5" is cut to
                // ".../priceSection/list/" and found, while "/api/app/v1/home/recommend" is cut to
                // "/api/app/v1/home/", misses, and is then found whole.
                String data = ANSWERS.getOrDefault(path.substring(0, path.lastIndexOf('/') + 1), ANSWERS.getOrDefault(path, EmptyAnswers.data(path)));
                return new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":" + data + "}");
            }
        });
        // the guides that the first start, 会玩 and 集市 lay over the window (NewbieGuide labels guide1-3) were seen before
        RuntimeEnvironment.getApplication().getSharedPreferences("NewbieGuide", 0).edit()
                .putInt("guide1", 1).putInt("guide2", 1).putInt("guide3", 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ad dialog appears only once its request is answered, so the test waits for any
        // dialog.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog ad = ShadowDialog.getLatestDialog();
        // Idles so the dialog is laid out and the close view has a size.
        shadowOf(Looper.getMainLooper()).idle();
        View close = ad.findViewById(R.id.ll_dialog_ad_close);
        // The failure message is the close view's size, for example "0x0" if it was never laid
        // out.
        assertTrue(close.getWidth() + "x" + close.getHeight(), Finger.fits(close));
        Finger.tap(close);
        // The dialog must be closed by the finger's tap on its close view.
        assertFalse(ad.isShowing());
        View root = main.getWindow().getDecorView();
        // texts collects only TextViews that are shown, so text on a hidden tab can't satisfy this
        // wait.
        ServerRule.await(() -> texts(root).contains("周末自驾去海边"));
        assertTrue(texts(root), texts(root).contains("周末自驾去海边"));

        main.bottomNavigation.setSelectedItemId(R.id.can_play);
        ServerRule.await(() -> texts(root).contains("给车队设计一个队标"));
        assertTrue(texts(root), texts(root).contains("给车队设计一个队标"));

        main.bottomNavigation.setSelectedItemId(R.id.market);
        // The market row joins the series name and the model name with one space.
        ServerRule.await(() -> texts(root).contains("飞度 1.5L 舒适版"));
        assertTrue(texts(root), texts(root).contains("飞度 1.5L 舒适版"));

        main.bottomNavigation.setSelectedItemId(R.id.my);
        // The 我的 tab's views are looked up until they exist, then the login layout must be shown
        // because no token is stored.
        ServerRule.await(() -> main.findViewById(R.id.newMyLoginLayout) != null);
        assertTrue(main.findViewById(R.id.newMyLoginLayout).isShown());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // a finger's tap at 芊姬's centre, through the window: the bottom bar under it must not take it
        shadowOf(Looper.getMainLooper()).idle();
        // The login layout must have a width and be shown, or the tap at its centre would not land
        // on it.
        assertTrue(main.loginLayout.getWidth() > 0 && main.loginLayout.isShown());
        Finger.tap(main.loginLayout);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startRefreshesTheSessionWithTheStoredRefreshToken() throws Exception {
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"success\":true,\"code\":\"0\",\"data\":"
                        + EmptyAnswers.data(request.getRequestUrl().encodedPath()) + "}");
            }
        });
        // Both tokens are stored before the activity starts, so the start-up code can find the
        // refresh token.
        ZeroAppliction.getInstance().mSp.setToken("tk1");
        ZeroAppliction.getInstance().mSp.setRefreshToken("rf1");
        Robolectric.buildActivity(MainActivity.class).setup();
        RecordedRequest refresh = server.take();
        // Requests come in their own order, so they are taken until the oauth token request turns
        // up or take returns null.
        while (refresh != null && !"/api/auth/oauth/token".equals(refresh.getPath())) {
            refresh = server.take();
        }
        // The body is the form-encoded refresh grant carrying the stored refresh token "rf1".
        assertEquals("grant_type=refresh_token&refresh_token=rf1", refresh.getBody().readUtf8());
    }

    /**
     * Walks the view tree depth-first and adds the text of each shown TextView, one per line. A
     * hidden group is still walked, but its children then fail isShown.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
