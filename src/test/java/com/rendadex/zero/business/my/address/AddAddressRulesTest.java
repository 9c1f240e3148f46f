/*
 * Edits an existing address loaded by id a1 and presses save once for each bad field, reading each
 * refusal from the latest toast. A blank name, a phone starting with 2, an area cleared in the
 * picker and a blank detail address are refused in turn, and each fix carries over into the next
 * step. The area is set again with 确定. The last save must PUT the new name, phone and address with
 * defaultSetting 0 and no empty provinceId, and then finish the screen.
 */
package com.rendadex.zero.business.my.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;
import com.rendadex.zero.R;
import com.rendadex.zero.test.ServerRule;
import java.time.Duration;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/** Editing an address refuses each bad field (blank, bad phone, cleared area) and PUTs the valid one. */
@RunWith(RobolectricTestRunner.class)
public class AddAddressRulesTest {
    @Rule public ServerRule server = new ServerRule();
    private AddAddressActivity form;

    /**
     * Taps save and returns the toast text, falling back to the toast's message view when
     * ShadowToast has no text. The reset clears the toast so the next call cannot read a stale
     * one.
     */
    private String save() {
        click(form.saveButton);
        String t = ShadowToast.getTextOfLatestToast();
        if ((t == null || t.isEmpty()) && ShadowToast.getLatestToast() != null)
            t = ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
        ShadowToast.reset();
        return t;
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first shown TextView with exactly this text. The test uses it to
     * reach the picker's 清空 and 确定 buttons without ids.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void editRefusesBadFieldsThenPutsTheAddress() throws Exception {
        server.answer("{\"code\":\"0\",\"success\":true,\"data\":{\"id\":\"a1\",\"name\":\"张三\",\"mobile\":\"13800138000\","
                + "\"provinceId\":\"11\",\"cityId\":\"1101\",\"districtId\":\"110101\",\"address\":\"人民路1号\","
                + "\"areaMergedName\":\"北京 北京 东城\",\"defaultSetting\":1}}");
        form = Robolectric.buildActivity(AddAddressActivity.class, new Intent().putExtra("id", "a1")).setup().get();
        assertEquals("/api/customer/v1/customerAddress/a1", server.take().getPath());
        ServerRule.await(() -> form.nameEdit.getText().length() > 0);
        // defaultSetting 1 in the loaded answer must leave the switch checked.
        assertTrue(form.defaultSwitch.isChecked());
        form.nameEdit.setText("  ");
        assertEquals("请输入姓名", save());
        form.nameEdit.setText("李四");
        form.phoneEdit.setText("23800138000");
        assertEquals("请输入正确的手机号", save());
        form.phoneEdit.setText("13900139000");
        click(form.areaLayout);
        // Clearing the area puts back the 省 市 区 placeholder, which save then treats as no area
        // chosen.
        click(withText(form.getWindow().getDecorView(), "清空"));
        assertEquals("省 市 区", form.areaText.getText().toString());
        assertEquals("请选择地区", save());
        click(form.areaLayout);
        // Confirming the picker again restores an area, so the next refusal can come only from the
        // detail address.
        click(withText(form.getWindow().getDecorView(), "确定"));
        form.addressEdit.setText(" ");
        assertEquals("请输入详细地址", save());
        form.addressEdit.setText("长安街2号");
        form.defaultSwitch.setChecked(false);
        server.answer("{\"code\":\"0\",\"success\":true}");
        click(form.saveButton);
        RecordedRequest put = server.take();
        assertEquals("PUT /api/customer/v1/customerAddress/a1", put.getMethod() + " " + put.getPath());
        String body = put.getBody().readUtf8();
        assertTrue(body, body.contains("\"name\":\"李四\"") && body.contains("\"mobile\":\"13900139000\"")
                && body.contains("\"address\":\"长安街2号\"") && body.contains("\"defaultSetting\":0")
                && !body.contains("\"provinceId\":\"\""));
        // The screen finishes only after the PUT's answer arrives, so the test polls for it.
        ServerRule.await(form::isFinishing);
        assertTrue(form.isFinishing());
    }
}
