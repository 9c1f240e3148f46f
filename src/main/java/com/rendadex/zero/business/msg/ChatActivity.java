/*
 * One-to-one or group chat screen, driven by the TUIKit ChatInfo in the "chatInfo" extra. Messages
 * live only in the in-memory list shown by the adapter. Incoming ones arrive through an IM SDK
 * listener filtered to this conversation, and sent ones are appended only after the SDK confirms
 * them; both become text rows via addMessage. No history is read here, so the list starts empty
 * each time the screen opens. The location methods at the end are callbacks for a permission
 * helper and only show toasts or continue the request.
 */
package com.rendadex.zero.business.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.chat.MessageChat;
import com.rendadex.zero.entity.chat.MessageContentType;
import com.rendadex.zero.entity.chat.MessageDirection;
import com.rendadex.zero.view.CustomBar;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;
import java.util.List;

import app.friend.chat.adapter.ChatMessageAdapter;

import permissions.dispatcher.PermissionRequest;

/**
 * 聊天页：单聊或群聊，由 TUIKit 的 ChatInfo（intent 的 "chatInfo"）指定
 */
public class ChatActivity extends BaseAppCompatActivity {

    private ChatInfo chatInfo;
    private EditText inputEt;
    private RecyclerView messageRecycler;
    /**
     * addMessage appends to this list, then reports the new last position to the adapter.
     */
    private final List<MessageChat> messages = new ArrayList<>();
    private ChatMessageAdapter adapter;

    /** 收到本会话的新消息 */
    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // Group messages are matched on group ID and one-to-one messages on user ID, each
            // against the conversation ID in chatInfo. The listener is only registered when
            // chatInfo is non-null, so chatInfo is read here without a check.
            String id = chatInfo.getType() == V2TIMConversation.V2TIM_GROUP ? msg.getGroupID() : msg.getUserID();
            if (chatInfo.getId().equals(id)) addMessage(msg, MessageDirection.Receive);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        setContentView(R.layout.activity_chat);
        messageRecycler = findViewById(R.id.chatMessageRecycler);
        messageRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatMessageAdapter(this, messages, null);
        messageRecycler.setAdapter(adapter);
        // Without chatInfo no listener is added, and both sendText and the title skip their work,
        // so the screen shows only an empty list.
        if (chatInfo != null) V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
        inputEt = findViewById(R.id.chatInputEt);
        setOnClickListener(findViewById(R.id.chatSendTv));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal runs even when no listener was added.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
    }

    /** 列表末尾加一条消息：我发的在右，对方的在左 */
    private void addMessage(V2TIMMessage message, MessageDirection direction) {
        // Messages without a text element still get a row, showing a fixed placeholder text.
        MessageChat chat = new MessageChat(message.getTextElem() != null ? message.getTextElem().getText() : "[未知消息]");
        chat.setContentType(MessageContentType.ContentType_Text);
        chat.setDirection(direction);
        messages.add(chat);
        // The insertion is reported at the new last index and the list scrolls there; for example,
        // the fourth message goes to position 3.
        adapter.notifyItemInserted(messages.size() - 1);
        messageRecycler.scrollToPosition(messages.size() - 1);
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        if (chatInfo != null) customBar.setTitleName(chatInfo.getChatName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chatSendTv) sendText();
    }

    private void sendText() {
        String text = inputEt.getText().toString().trim();
        if (TextUtils.isEmpty(text) || chatInfo == null) return;
        V2TIMValueCallback<V2TIMMessage> callback = new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                addMessage(message, MessageDirection.Send);
                // The input is cleared only after the SDK confirms the send, so the text of a
                // failed send stays in the box.
                inputEt.setText("");
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort("发送失败：" + desc);
            }
        };
        if (chatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
            V2TIMManager.getInstance().sendGroupTextMessage(text, chatInfo.getId(), V2TIMMessage.V2TIM_PRIORITY_NORMAL, callback);
        } else {
            V2TIMManager.getInstance().sendC2CTextMessage(text, chatInfo.getId(), callback);
        }
    }

    /** 定位权限的回调（app.ui.message.LocationPermissionHelper 调用） */
    public void requestLocation() {
        ToastUtils.showShort("正在定位");
    }

    public void onLocationRationale(PermissionRequest request) {
        // Continues straight to the system request without showing any rationale.
        request.proceed();
    }

    public void onLocationPermissionDenied() {
        ToastUtils.showShort("没有定位权限");
    }

    public void onLocationPermissionNeverAskAgain() {
        ToastUtils.showShort("请在设置中打开定位权限");
    }
}
