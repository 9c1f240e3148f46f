/*
 * Opens a one-to-one chat the way the user page does, passing a ChatInfo of type 1 as the chatInfo
 * extra, after a login to the chat kit whose result is ignored. Each text is typed and sent in
 * turn. The loop waits for the adapter count to reach the number sent so far before the next send,
 * which keeps the rows in sending order. After a manual layout, each row's text is compared with
 * what was typed, and the input must be empty again.
 */
package com.rendadex.zero.business.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.rendadex.zero.test.ServerRule;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A 私信 chat (as UserHomePageActivity opens it) sends two texts; both show in the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityJobTest {

    @Test
    public void twoSentTextsShow() throws Exception {
        // Both callbacks are empty, so the test neither waits for nor depends on the outcome of
        // the login.
        TUIKit.login("me", "sig", new IUIKitCallBack() { // as MainActivity.loginIm does with the server's userSig
            public void onSuccess(Object data) { }

            public void onError(String module, int errCode, String errMsg) { }
        });
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setId("u7");
        info.setChatName("阿强");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatInfo", info);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        EditText input = chat.findViewById(R.id.chatInputEt);
        RecyclerView list = chat.findViewById(R.id.chatMessageRecycler);
        String[] texts = {"你好", "车还在吗"};
        for (int i = 0; i < texts.length; i++) {
            // Before every tap both the looper clock and, through the sleep, the wall clock move
            // more than a second forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the click debounce
            Thread.sleep(1100);
            input.setText(texts[i]);
            chat.findViewById(R.id.chatSendTv).performClick();
            int shown = i + 1;
            ServerRule.await(() -> list.getAdapter().getItemCount() == shown);
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < texts.length; i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_message_text);
            assertEquals(texts[i], text.getText().toString());
        }
        assertEquals("", input.getText().toString());
    }
}
