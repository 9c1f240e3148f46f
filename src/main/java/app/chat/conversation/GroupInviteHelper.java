/*
 * Renders a group-chat invite bubble and turns a tap on it into joining that group through the IM
 * SDK and opening the group conversation. The bubble shows the group head image, name and member
 * count from the parsed invite. A tap calls joinGroupChat, which passes straight to
 * joinGroupAndOpenChat, and the chat page is opened only from the join callback. Long presses are
 * forwarded to the list's listener and always reported as handled.
 */
package app.chat.conversation;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.msg.ChatActivity;
import com.rendadex.zero.entity.ChatGroupMessage;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import com.rendadex.zero.business.login.LoginNavigator;
import app.util.GlideImageLoader;

/**
 * 群聊邀请助手类
 */
public class GroupInviteHelper {
    /**
     * 加入群并打开群聊页面
     * @param context 上下文
     * @param groupId 群ID
     * @param groupTitle 群标题
     */
    public static void joinGroupChat(Context context, String groupId, String groupTitle) {
        //先加入群，再打开群聊页面
        joinGroupAndOpenChat(context, groupId, groupTitle);
    }
    
    /**
     * 加入群并打开群聊页面
     * @param context 上下文
     * @param groupId 群ID
     * @param groupTitle 群标题
     */
    public static void joinGroupAndOpenChat(Context context, String groupId, String groupTitle) {
        // The second argument is the join message, passed as null. The result arrives later on the
        // callback, so nothing opens until the SDK answers.
        V2TIMManager.getInstance().joinGroup(groupId, null, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e("====加群成功====");
                openChatPage(context, groupId, groupTitle);
            }

            @Override
            public void onError(int code, String s) {
                // Error 10013 still leads to the chat page, the same as success, and 6014 sends
                // the user to login; both cases are then logged.
                if (code == 10013){
                    openChatPage(context, groupId, groupTitle);
                } else if (code == 6014) { //未登陆跳转登录
                    LoginNavigator.startLogin(context);
                } else {
                    // Any other error code returns here, so it opens nothing and is not logged.
                    return;
                }
                LogUtils.e("====加群失败====" + code + s);
            }
        });
    }

    /**
     * 打开聊天页面
     * @param context 上下文
     * @param groupId 群ID
     * @param groupTitle 群标题
     */
    private static void openChatPage(Context context, String groupId, String groupTitle) {
        // The chat page gets a group-type ChatInfo keyed by the group id, with the title from the
        // invite as its display name.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        chatInfo.setId(groupId);
        chatInfo.setChatName(groupTitle);

        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        context.startActivity(intent);
    }
    
    /**
     * 渲染群聊邀请消息
     * @param context 上下文
     * @param customMessageViewGroup 消息视图
     * @param chatGroupMessage 群聊邀请消息
     * @param position 消息位置
     * @param onItemLongClickListener 长按监听器
     * @param msg 消息信息
     */
    public static void renderGroupInviteMessage(Context context, ICustomMessageViewGroup customMessageViewGroup, final ChatGroupMessage chatGroupMessage, int position, MessageLayout.OnItemLongClickListener onItemLongClickListener, MessageInfo msg) {
        // The view is inflated without a parent and added as the holder's content view. The
        // application context inflates it, while the passed context later starts activities.
        View view = LayoutInflater.from(ZeroAppliction.getInstance().getContext()).inflate(R.layout.layout_item_card_msg_personal_group_invite, null, false);
        customMessageViewGroup.addMessageContentView(view);

        ImageView imageView = view.findViewById(R.id.iv_group_chat);
        GlideImageLoader.loadImageNoContext(chatGroupMessage.groupHead, imageView);

        TextView textView = view.findViewById(R.id.tv_group_name);
        textView.setText(chatGroupMessage.groupName);

        TextView textView2 = view.findViewById(R.id.tv_group_num_all);
        // For a groupNum of 12 this shows （12)人.
        textView2.setText("（" + chatGroupMessage.groupNum + ")人");

        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group name doubles as the chat page title.
                GroupInviteHelper.joinGroupChat(context, chatGroupMessage.groupId, chatGroupMessage.groupName);
            }
        });

        //长按
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageLongClick(v, position, msg);
                }
                return true;
            }
        });
    }
}
