/*
 * Renders a location bubble showing the place name, the address and a thumbnail loaded from the
 * message's path, and opens the map page for that spot on tap. The tap passes latitude, longitude,
 * name and address to the map activity under the keys lat, lng, adr and info. Long presses go to
 * the list's long-click listener when one is present.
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
import com.rendadex.zero.business.map.MapActivity;
import com.rendadex.zero.entity.ChatMapMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.util.GlideImageLoader;

public class MapMessageRenderer {
    
    public static void renderMapMessage(Context context, ICustomMessageViewGroup customMessageViewGroup, final ChatMapMessage mapMessage, int position, MessageLayout.OnItemLongClickListener onItemLongClickListener, MessageInfo msg) {
        View view = LayoutInflater.from(ZeroAppliction.getInstance().getContext()).inflate(R.layout.layout_item_card_msg_personal_map, null, false);
        customMessageViewGroup.addMessageContentView(view);

        TextView textView = view.findViewById(R.id.tv_map_name);
        textView.setText(mapMessage.name);

        TextView textView2 = view.findViewById(R.id.tv_map_info);
        textView2.setText(mapMessage.address);

        ImageView imageView = view.findViewById(R.id.iv_map_thumbnail);
        GlideImageLoader.loadImageNoContext(mapMessage.path, imageView);

        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MapActivity.class);
                // Coordinates go out with whatever numeric type lat and lng have on the message,
                // so the map page must read them with the matching getter.
                intent.putExtra("lat", mapMessage.lat);
                intent.putExtra("lng", mapMessage.lng);
                intent.putExtra("adr", mapMessage.name);
                intent.putExtra("info", mapMessage.address);
                context.startActivity(intent);
            }
        });

        //长按
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageLongClick(v, position, msg);
                    // Unlike the card and invite bubbles, a press with no listener returns false
                    // below, leaving the long press unconsumed.
                    return true;
                }
                return false;
            }
        });
    }

}
