/*
 * Chat list adapter that turns each LiveChatBean into one colored HTML line. A line is a message
 * with its sender (prefixed with an anchor tag when the sender is the anchor), a follow notice or
 * an entry notice. Names and message text are HTML-escaped before they are placed into the markup.
 * A debounced click on any line hands its bean to the listener.
 */
package app.live.list;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.LiveChatBean;

import com.blankj.utilcode.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：直播聊天室适配器
 */

public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.ChatViewHolder> {

    public Context context;
    /**
     * The constructor replaces this list with the caller's, so the caller's later changes appear
     * once the adapter is notified.
     */
    public List<LiveChatBean> messages = new ArrayList<>();
    public OnChatClickListener listener;

    public interface OnChatClickListener{
        void onChatClick(LiveChatBean bean);
    }

    public LiveChatAdapter(Context context, List<LiveChatBean> messages, OnChatClickListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        final LiveChatBean bean = messages.get(position);
        String text;
        // A non-empty msg decides the line first; isFollow is checked only for beans without text.
        if (!TextUtils.isEmpty(bean.msg)){
            if (bean.isAnchor){
                text = "<font color=\"#FED800\">【主播】</font>"
                        + "<font color=\"#BBB9D1\">" + encode(bean.nickName) + "："
                        + "</font><font color=\"#FFFFFF\">" + encode(bean.msg)
                        + "</font>";
            }else {
                text = "<font color=\"#BBB9D1\">" + encode(bean.nickName) + "："
                        + "</font><font color=\"#FFFFFF\">" + encode(bean.msg)
                        + "</font>";
            }
            holder.content.setBackgroundResource(R.drawable.radius15_black4_bg);
        }else if (bean.isFollow){
            text = "<font color=\"#BBB9D1\">" + encode(bean.nickName) + "</font>"
                    + "<font color=\"#FED800\">关注了主播</font>";
        }else {
            text = "<font color=\"#BBB9D1\">" + encode(bean.nickName) + "</font>"
                    + "<font color=\"#FFFFFF\">进来了</font>";
            holder.content.setBackgroundResource(R.drawable.radius15_black3_bg);
        }
        // The listener is called without a check, so it must be non-null whenever lines can be
        // clicked.
        holder.content.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                listener.onChatClick(bean);
            }
        });
        holder.content.setText(Html.fromHtml(text));
    }

    /**
     * String.valueOf turns a null name or message into the text null instead of throwing.
     * htmlEncode escapes characters such as angle brackets, so user text shows literally instead
     * of acting as markup.
     */
    private static String encode(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_chat_item, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (messages == null){
            return 0;
        }
        return messages.size();
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {

        public TextView content;

        public ChatViewHolder(View view){
            super(view);
            content = view.findViewById(R.id.chat_content);
        }
    }
}
