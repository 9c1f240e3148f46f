/*
 * Walks the wallet flow under Robolectric: the details screen gets a balance bean extra, its
 * balance opens the balance screen, and withdraw opens the withdraw screen. The withdraw screen's
 * card list comes from the MockWebServer held by ServerRule. waitFor, toast and started are static
 * so that BankCardJobTest can reuse them, and each spins the main looper with short sleeps. The
 * tests check amount formatting, the confirmation text, the apply request body with the amount in
 * cents, and that a zero amount is refused with no further request.
 */
package com.rendadex.zero.business.wallet;

import com.rendadex.zero.test.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.WalletBalanceBean;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** From the wallet (我的钱包) to the balance, then a withdrawal to the first bound bank card. */
@RunWith(RobolectricTestRunner.class)
public class WalletWithdrawJobTest {
    /**
     * Card-list reply with the single card c1, which the withdraw screen shows as the first card.
     */
    static final String CARDS = "{\"code\":\"0\",\"success\":true,\"data\":[{\"id\":\"c1\",\"cardName\":\"招商银行\",\"name\":\"张三\",\"bankCardNo\":\"6225880112345678\"}]}";
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Field initializers run in order, so rule already exists here and server is the rule's own
     * instance.
     */
    private final MockWebServer server = rule.server;

    /**
     * Polls up to 300 times, 10 ms apart (about three seconds), idling the main looper each time.
     * It stops early once done holds, then asserts it, so a timeout fails the test.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** blankj ToastUtils puts its text on the toast's own view. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // The shadow text is used when present. Otherwise the text is read from the message view
        // inside the toast.
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Polls up to 300 times for a start of the given screen. getNextStartedActivity consumes each
     * intent, so a non-matching one is dropped and the loop goes on without sleeping. It sleeps 10
     * ms only when nothing has started, and throws AssertionError if the screen never appears.
     */
    public static Intent started(Activity activity, Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(screen.getName())) return next;
            if (next == null) Thread.sleep(10);
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    static WalletBalanceBean balance() {
        // book1 comes back later as accountBookId in the withdrawal request body.
        WalletBalanceBean bean = new WalletBalanceBean("acc1", "1", null, null, "book1", "10", "正常", null, null, null);
        // 128.5 is shown with two decimals: 128.50 on the details screen and ¥128.50 on the
        // balance screen.
        bean.setBalance("128.5");
        return bean;
    }

    private WalletWithdrawActivity openWithdraw() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.rendadex.zero", WalletDetailsActivity.class.getName())
                .putExtra(WalletDetailsActivity.data_params, balance());
        WalletDetailsActivity details = Robolectric.buildActivity(WalletDetailsActivity.class, intent).setup().get();
        assertEquals("128.50", ((TextView) details.findViewById(R.id.tv_wallet_balance)).getText().toString());
        details.onClick(details.findViewById(R.id.tv_wallet_balance));
        WalletBalanceActivity balance = Robolectric.buildActivity(WalletBalanceActivity.class,
                started(details, WalletBalanceActivity.class)).setup().get();
        assertEquals("¥128.50", ((TextView) balance.findViewById(R.id.tv_wallet_balance_money)).getText().toString());
        balance.onClick(balance.findViewById(R.id.tv_wallet_balance_withdraw));
        // Enqueued before the withdraw activity is built, because it asks for the card list during
        // setup.
        server.enqueue(new MockResponse().setBody(CARDS));
        WalletWithdrawActivity withdraw = Robolectric.buildActivity(WalletWithdrawActivity.class,
                started(balance, WalletWithdrawActivity.class)).setup().get();
        // The list is requested as page 1 with ten cards per page.
        assertEquals("/api/account/v1/app/get/userSigning/bankList?currentPage=1&pageSize=10",
                server.takeRequest(5, TimeUnit.SECONDS).getPath());
        waitFor(() -> withdraw.findViewById(R.id.tv_bank_name) != null);
        return withdraw;
    }

    @Test
    public void withdrawsToTheFirstBankCard() throws Exception {
        WalletWithdrawActivity activity = openWithdraw();
        assertEquals("招商银行", ((TextView) activity.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("本次最多可提现128.50元", ((TextView) activity.findViewById(R.id.tv_wallet_withdraw_max_money)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_wallet_withdraw_money)).setText("64.1"); // 64.1 × 100 is 6409.999999999999 as a double
        TextView commit = activity.findViewById(R.id.tv_wallet_withdraw_commit);
        assertTrue(commit.isEnabled());
        activity.onClick(commit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation shows the amount as typed, 64.1, without padding to two decimals.
        assertEquals("本次提现64.1元", ((TextView) confirm.findViewById(R.id.tv_dialog_confirm_message)).getText().toString());
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":\"w77\"}"));
        confirm.findViewById(R.id.btn_dialog_confirm_submit).performClick();

        RecordedRequest apply = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/account/v1/app/jxt/withdrawal/apply", apply.getPath());
        // The amount goes out in cents as 6410, so the conversion rounds 6409.999999999999 to the
        // nearest cent rather than truncating it to 6409.
        assertEquals("{\"accountBookId\":\"book1\",\"amount\":6410,\"bankCardId\":\"c1\"}", apply.getBody().readUtf8());
        Intent success = started(activity, WalletWithdrawSuccessActivity.class);
        assertEquals("w77", success.getStringExtra(WalletWithdrawSuccessActivity.withdrawId_params));
    }

    @Test
    public void amountMustBeAboveZero() throws Exception {
        WalletWithdrawActivity activity = openWithdraw();
        EditText money = activity.findViewById(R.id.et_wallet_withdraw_money);
        TextView commit = activity.findViewById(R.id.tv_wallet_withdraw_commit);
        money.setText("");
        // An empty amount disables commit. "0" leaves it enabled, so the zero check runs on click
        // and reports through a toast.
        assertFalse(commit.isEnabled());
        money.setText("0");
        activity.onClick(commit);
        assertEquals("提现金额必须大于0", toast());
        // The one request is the card-list GET made on opening; the zero amount sent nothing.
        assertEquals(1, server.getRequestCount());
    }
}
