/*
 * Checks the pay screen's bank-card picker with answers given through ServerRule. The pay types
 * load; clicking the quick-pay row's card selector opens a popup list filled from the signed
 * bank-card list. Picking a card closes the popup and puts the card's bank name on the pay-type
 * row. Polling laidOut through await measures and lays out a list on each check, so its rows exist
 * as children to count.
 */
package com.rendadex.zero.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.test.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 快捷支付's 请选择银行卡 opens the card picker, which loads the user's bank cards; the picked card shows on the pay type. */
@RunWith(RobolectricTestRunner.class)
public class PayBankCardPickTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Each call measures with unspecified specs and lays out at 1000 × 2000 before counting
     * children.
     */
    private static boolean laidOut(RecyclerView list, int children) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildCount() == children;
    }

    @Test
    public void pickerListsTheCards() throws Exception {
        rule.answer("{\"code\":\"0\",\"success\":true,\"data\":[{\"code\":\"LAKALA_AUTH\",\"name\":\"快捷支付\",\"payDefault\":true}]}");
        Intent intent = new Intent().setClassName("com.rendadex.zero", PayActivity.class.getName())
                .putExtra("id", "o1").putExtra("price", 10500L);
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        RecyclerView types = activity.findViewById(R.id.mRecyclerView);
        ServerRule.await(() -> laidOut(types, 1));
        assertEquals("/api/pay/lakala/source", rule.take().getPath());

        // The card list answer is given before the click that opens the picker.
        rule.answer("{\"code\":\"0\",\"success\":true,\"data\":[{\"id\":\"c1\",\"cardName\":\"招商银行\",\"name\":\"张三\",\"bankCardNo\":\"6225880112345678\"}]}");
        types.getChildAt(0).findViewById(R.id.item_pay_type_select_bank_layout).performClick();
        RecyclerView cards = activity.getWindow().getDecorView().findViewById(R.id.rv_select_bank_pop);
        // Two children are expected for the one card returned.
        ServerRule.await(() -> laidOut(cards, 2));
        assertEquals("/api/account/v1/app/get/userSigning/bankList?currentPage=1&pageSize=10", rule.take().getPath());
        assertEquals("招商银行", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_bank_name)).getText().toString());

        cards.getChildAt(0).performClick();
        // Relaid out on each poll until the rebound pay-type row shows a bank name.
        ServerRule.await(() -> laidOut(types, 1) && ((TextView) types.getChildAt(0).findViewById(R.id.item_pay_type_select_bank_name)).length() > 0);
        // Once a card is picked, the popup's list is no longer in the window.
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.rv_select_bank_pop));
        assertEquals("招商银行", ((TextView) types.getChildAt(0).findViewById(R.id.item_pay_type_select_bank_name)).getText().toString());
    }
}
