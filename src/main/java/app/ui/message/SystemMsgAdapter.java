/*
 * RecyclerView adapter listing system messages: each SystemMsgBean becomes an item_system_msg row
 * showing its content and createdTime. onCreateViewHolder inflates the row and caches its two text
 * views, and onBindViewHolder copies the bean at the given position into them.
 */
package app.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.SystemMsgBean;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgAdapter extends RecyclerView.Adapter<SystemMsgAdapter.MessageViewHolder> {
    public Context context;
    /**
     * The constructor always replaces this list with the caller's, kept by reference and possibly
     * null; getItemCount then reports zero rows.
     */
    public List<SystemMsgBean> messages = new ArrayList<>();

    public SystemMsgAdapter(Context context, List<SystemMsgBean> messages) {
        this.context = context;
        this.messages = messages;
    }
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, timeText;

        public MessageViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.tv_msg);
            this.timeText = view.findViewById(R.id.tv_time);
        }
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        SystemMsgBean bean = messages.get(position);
        // Rows are reused, so both fields are set on every bind to overwrite the earlier values.
        holder.titleText.setText(bean.content);
        holder.timeText.setText(bean.createdTime);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row RecyclerView layout
        // params, while RecyclerView attaches it as it requires.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_system_msg, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }
}
