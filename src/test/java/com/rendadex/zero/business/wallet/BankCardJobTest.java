/*
 * Runs the bank-card screens against a MockWebServer whose Dispatcher answers every request by
 * path and records each one as "method path body" in a list. The list test waits for the
 * RecyclerView to lay out one card, opens its detail screen, confirms unbinding and checks the
 * recorded PUT. The add-card test blanks each required field in turn and expects that field's
 * toast before a full submit. The polling and toast helpers come from WalletWithdrawJobTest.
 */
package com.rendadex.zero.business.wallet;

import static com.rendadex.zero.business.wallet.WalletWithdrawJobTest.started;
import static com.rendadex.zero.business.wallet.WalletWithdrawJobTest.toast;
import static com.rendadex.zero.business.wallet.WalletWithdrawJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.wallet.bean.BankCardListBean;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Bank cards are listed, one is opened and unbound; the add-card form checks its fields before it sends. */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobTest {
    /**
     * One card in the server's data shape. It is the single list entry and also the detail reply
     * for id c1.
     */
    static final String CARD = "{\"id\":\"c1\",\"cardName\":\"招商银行\",\"name\":\"张三\",\"bankCardNo\":\"6225880112345678\"}";
    private final MockWebServer server = new MockWebServer();
    /**
     * A copy-on-write list, because the dispatcher appends on MockWebServer's thread while the
     * test thread reads.
     */
    private final List<String> sent = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Reading the body consumes it, so it is read once here. A GET leaves it empty,
                // which puts a trailing space after the path.
                sent.add(request.getMethod() + " " + path + " " + request.getBody().readUtf8());
                // Routes by path: a bankList path gets a one-card array and the c1 detail path
                // gets the card itself. A userSigning lookup gets null, and anything else gets
                // true. The bankList check runs first, so it wins for a path that would match more
                // than one rule.
                String data = path.contains("bankList") ? "[" + CARD + "]"
                        : path.startsWith("/api/account/v1/app/get/userSigning/bank?id=c1") ? CARD
                        : path.contains("select/userSigning") ? "null" : "true";
                return new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":" + data + "}");
            }
        });
        server.start();
        System.setProperty("zero.server", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("zero.server");
        server.shutdown();
    }

    @Test
    public void listsOpensAndUnbindsACard() throws Exception {
        WalletBankCardActivity list = Robolectric.buildActivity(WalletBankCardActivity.class).setup().get();
        RecyclerView cards = list.findViewById(R.id.rv_wallet_bank_cards);
        waitFor(() -> {
            // Measuring and laying out by hand inside the poll makes the RecyclerView create its
            // child views. Without a layout pass, getChildCount stays 0 even after the data has
            // arrived.
            cards.measure(0, 0);
            cards.layout(0, 0, 1000, 2000);
            return cards.getChildCount() == 1;
        });
        assertEquals("招商银行", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_item_wallet_bank_card_name)).getText().toString());
        // Only the last four digits of 6225880112345678, 5678, survive the mask.
        assertEquals("****  ****  ****  5678", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_item_wallet_bank_card_no)).getText().toString());
        cards.getChildAt(0).performClick();

        Intent open = started(list, WalletBankCardDetailActivity.class);
        WalletBankCardDetailActivity detail = Robolectric.buildActivity(WalletBankCardDetailActivity.class, open).setup().get();
        TextView no = detail.findViewById(R.id.tv_item_wallet_bank_card_no);
        // The detail data arrives asynchronously, so the test polls until the number view has text
        // before it reads the name.
        waitFor(() -> no.getText().length() > 0);
        assertEquals("招商银行", ((TextView) detail.findViewById(R.id.tv_item_wallet_bank_card_name)).getText().toString());
        detail.onClick(detail.findViewById(R.id.ll_wallet_bank_card_unlock));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_dialog_confirm_submit).performClick();
        waitFor(detail::isFinishing);
        // The trailing space is the PUT's empty body, appended after the path.
        assertTrue(sent.contains("PUT /api/account/v1/app/bank/cancelBind/c1 "));
    }

    @Test
    public void addCardFormChecksItsFieldsThenSends() throws Exception {
        BankCardListBean card = new BankCardListBean();
        card.setName("张三");
        card.setBankCardNo("6225880112345678");
        card.setIdCardNo("110101199001011234");
        card.setMobile("13800000000");
        card.setIdCardPicAFile("https://oss.media-host.example/a.jpg");
        card.setIdCardPicBFile("https://oss.media-host.example/b.jpg");
        // One day is 86,400,000 ms. The validity window starts tomorrow and ends 11 × 365 days
        // later.
        long day = 24L * 3600 * 1000;
        card.setExpiryStart(System.currentTimeMillis() + day);
        card.setExpiryEnd(System.currentTimeMillis() + 11 * 365 * day);
        Intent intent = new Intent().setClassName("com.rendadex.zero", WalletAddBankCardActivity.class.getName())
                .putExtra(WalletAddBankCardActivity.params, card);
        WalletAddBankCardActivity form = Robolectric.buildActivity(WalletAddBankCardActivity.class, intent).setup().get();
        TextView next = form.findViewById(R.id.tv_wallet_add_bank_card_next);
        int[] fields = {R.id.tv_card_user_name, R.id.tv_card_no, R.id.tv_card_id, R.id.tv_card_phone};
        String[] errors = {"请输入持卡人姓名", "请输入银行卡号码", "请输入身份证号", "请输入手机号码"};
        // Each pass replaces one field with a single space, expects errors[i] for fields[i], then
        // restores the value, so only one field is missing at a time. A space-only value has to
        // count as empty for the expected toast to appear.
        for (int i = 0; i < fields.length; i++) {
            TextView field = form.findViewById(fields[i]);
            CharSequence kept = field.getText().toString();
            field.setText(" ");
            form.onClick(next);
            assertEquals(errors[i], toast());
            field.setText(kept);
        }
        form.onClick(next);
        waitFor(form::isFinishing);
        assertEquals("添加成功", toast());
        // The first recorded POST; get() throws if the form sent none.
        String post = sent.stream().filter(s -> s.startsWith("POST")).findFirst().get();
        assertTrue(post, post.startsWith("POST /api/account/v1/app/add/userSigning/bank {"));
        assertTrue(post, post.contains("\"name\":\"张三\"") && post.contains("\"bankCardNo\":\"6225880112345678\"")
                && post.contains("\"idCardNo\":\"110101199001011234\"") && post.contains("\"mobile\":\"13800000000\""));
    }
}
