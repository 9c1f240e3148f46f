/*
 * Loads the QR code screen against one queued answer, checks that it requests the user's QR code
 * path, and waits until the nickname from the answer appears.
 */
package com.rendadex.zero.business.my;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.test.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的二维码 fetches the user's QR code card and shows whose it is. */
@RunWith(RobolectricTestRunner.class)
public class MyCodeJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void showsMyCode() throws Exception {
        server.answer("{\"code\":\"0\",\"success\":true,\"data\":{\"uid\":\"u1\",\"nickName\":\"老王\","
                + "\"qrcode\":\"\",\"avatarImagePath\":\"\"}}");
        MyCodeActivity activity = Robolectric.buildActivity(MyCodeActivity.class).setup().get();
        assertEquals("/api/customer/v1/userApp/qrCode", server.take().getPath());
        TextView name = activity.findViewById(R.id.name_text);
        // The name appears only after the answer has been handled, so the test polls before
        // asserting.
        ServerRule.await(() -> "老王".contentEquals(name.getText()));
        assertEquals("老王", name.getText().toString());
    }
}
