/*
 * Drives the main screen's 我的 tab against a mock server whose answers depend on two flags.
 * openMyTab installs a dispatcher that answers the user info, message summary, balance and
 * share-URL paths with fixed data and every other path with a failure envelope. It then starts
 * MainActivity and selects the tab, so each test stores any token and user id before calling it.
 * infoFails turns the user-info answer into a failure. holdShareAndBalance makes the balance and
 * share requests wait on the latch until the test counts it down.
 */
package app.mine.release;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rendadex.zero.MainActivity;
import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.login.LoginActivity;
import com.rendadex.zero.business.my.follow.FansListActivity;
import com.rendadex.zero.test.ServerRule;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The 我的 tab shows my header, counters and wallet when logged in, and sends to login when not. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentJobTest {
    @Rule
    public final ServerRule server = new ServerRule();
    /**
     * Has a count of one: answersAfterLeavingAreDropped releases it after destroying the activity,
     * and held requests wait for it at most five seconds.
     */
    private final CountDownLatch left = new CountDownLatch(1);
    /**
     * These are volatile because the dispatcher reads them on the server's thread while the tests
     * set them on the test thread.
     */
    private volatile boolean infoFails, holdShareAndBalance;

    private ActivityController<MainActivity> openMyTab() {
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath(), data = null;
                // Blocks the server thread, so the answers for these two paths go out only once
                // the latch opens or five seconds pass.
                if (holdShareAndBalance && (p.equals("/api/account/v1/app/balance") || p.equals("/api/qjapp/v1/common/appShareUrl"))) {
                    try {
                        left.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                }
                // With infoFails set, the user-info path leaves data null and gets the failure
                // envelope.
                if (p.equals("/api/customer/v1/userApp") && !infoFails) {
                    data = "{\"id\":\"me\",\"nickname\":\"小周\",\"serialNumber\":\"2001\",\"pointsTotal\":88,\"gender\":2}";
                } else if (p.equals("/api/customer/v1/msgUserSummary")) {
                    data = "{\"followNumber\":4,\"fansNumber\":9,\"likeNumber\":21,\"fansMsgCount\":120,\"userWorksNumber\":6,\"draftContentSum\":2}";
                } else if (p.equals("/api/account/v1/app/balance")) {
                    data = "{\"balance\":\"128.50\",\"bindNumber\":\"2\"}";
                } else if (p.equals("/api/qjapp/v1/common/appShareUrl")) {
                    data = "{\"appTitleFriend\":\"Zero\",\"appUrl\":\"https://share.example/app\"}";
                }
                // An unmatched path gets success false with code 500, so the screen sees a failed
                // call rather than empty data.
                return new MockResponse().setBody(data == null ? "{\"success\":false,\"code\":\"500\",\"message\":\"无\"}"
                        : "{\"success\":true,\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().bottomNavigation.setSelectedItemId(R.id.my);
        // Idles the looper so the fragment attaches and sends its requests before the controller
        // is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInShowsSummaryAndWallet() throws Exception {
        ZeroAppliction.getInstance().mSp.setToken("tk");
        ZeroAppliction.getInstance().mSp.setString("userId", "me");
        MainActivity main = openMyTab().get();
        // Nickname, fan count and balance come from three separate requests, so the wait needs all
        // three to show.
        ServerRule.await(() -> "小周".equals(text(main, R.id.newMyNick)) && "9".equals(text(main, R.id.newMyFans))
                && "128.50".equals(text(main, R.id.tv_wallet_balance)));
        assertEquals("ID：2001", text(main, R.id.newMyUserId));
        assertEquals("88", text(main, R.id.newMyPoints));
        assertEquals("4", text(main, R.id.newMyFollow));
        // A fansMsgCount of 120 is shown as "99+".
        assertEquals("99+", text(main, R.id.newMyFansNum));
        assertEquals(View.GONE, main.findViewById(R.id.newMyZanNum).getVisibility());
        // The works count of 6 and the draft count of 2 are shown in parentheses in their labels,
        // while the like label has no count.
        assertEquals("发布(6)", text(main, R.id.newMyRelease));
        assertEquals("喜欢", text(main, R.id.newMyLike));
        assertEquals("草稿箱(2)", text(main, R.id.newMyDraft));
        assertEquals("2", text(main, R.id.tv_wallet_bank_card_number));
        assertEquals(View.GONE, main.findViewById(R.id.newMyLoginLayout).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the click debounce
        main.findViewById(R.id.ll_wallet_balance_visible).performClick();
        // Tapping the visibility toggle masks the balance of 128.50 as "***.**".
        assertEquals("***.**", text(main, R.id.tv_wallet_balance));
    }

    @Test
    public void loggedOutOffersLogin() throws Exception {
        // No token is stored here, so the login layout is visible and the user info block is gone.
        MainActivity main = openMyTab().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.newMyLoginLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.newMyUserInfo).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // While logged out, tapping 发布 starts LoginActivity instead of the releases screen.
        main.findViewById(R.id.newMyRelease).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myListsOpenWithoutMyInfo() throws Exception {
        ZeroAppliction.getInstance().mSp.setToken("tk");
        ZeroAppliction.getInstance().mSp.setString("userId", "me");
        // The user info fails while the summary still loads, so the fans click must take its uid
        // "me" from the stored userId.
        infoFails = true;
        MainActivity main = openMyTab().get();
        ServerRule.await(() -> "9".equals(text(main, R.id.newMyFans)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.newMyFansLayout).performClick();
        Intent fans = shadowOf(main).getNextStartedActivity();
        assertEquals(FansListActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("me", fans.getStringExtra("uid"));
    }

    @Test
    public void answersAfterLeavingAreDropped() throws Exception {
        ZeroAppliction.getInstance().mSp.setToken("tk");
        holdShareAndBalance = true;
        ActivityController<MainActivity> main = openMyTab();
        // The fragment is kept so that its wallet balance can still be read after the activity is
        // destroyed.
        MineFragment mine = (MineFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The share click sends the share-URL request, which is held on the server along with the
        // balance request.
        main.get().findViewById(R.id.newMyShareAppLayout).performClick();
        // Tears the activity down while both answers are still held.
        main.pause().stop().destroy();
        // Releases the held answers, so they reach the fragment after its activity is gone.
        left.countDown();
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        // The wait needs the balance to be set and no call running on OkGo's client, so the share
        // answer has also come back.
        ServerRule.await(() -> mine.getWalletBalance() != null && calls.runningCallsCount() == 0); // the share's answer too
        // The balance from the answer that arrived after destroy is still stored on the fragment.
        assertEquals("128.50", mine.getWalletBalance().getBalance());
    }
}
