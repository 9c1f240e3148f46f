/*
 * Builds the chat bubble for a personal card message. It inflates a card layout into the holder's
 * content area and fills in the avatar and username from the parsed card. A tap opens that user's
 * home page with the card's user id. Long presses are forwarded to the list's long-click listener
 * with the message position and info, and are reported as handled whether or not a listener is
 * present.
 */
package app.chat.conversation;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.entity.ChatCardMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.util.GlideImageLoader;

public class CardMessageRenderer {
    
    public static void renderCardMessage(Context context, ICustomMessageViewGroup customMessageViewGroup, final ChatCardMessage cardMessage, int position, MessageLayout.OnItemLongClickListener onItemLongClickListener, MessageInfo msg) {
        // The view is inflated without a parent and attached through addMessageContentView. The
        // application context inflates it, while the passed context is kept for starting
        // activities from the click.
        View view = LayoutInflater.from(ZeroAppliction.getInstance().getContext()).inflate(R.layout.layout_item_card_msg_personal_card, null, false);
        customMessageViewGroup.addMessageContentView(view);

        ImageView imageView = view.findViewById(R.id.iv_avatar);
        GlideImageLoader.loadImageNoContext(cardMessage.userAvatarUrl, imageView);

        TextView textView = view.findViewById(R.id.tv_username);
        textView.setText(cardMessage.username);

        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserHomePageActivity.class);
                // The home page receives the card's user id under the key uid.
                intent.putExtra("uid", cardMessage.userId);
                context.startActivity(intent);
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageLongClick(v, position, msg);
                }
                // Returning true even with no listener means the long press is always consumed.
                return true;
            }
        });
    }

}
