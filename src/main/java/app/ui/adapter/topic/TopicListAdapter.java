/*
 * Lists TopicBean entries by their topic text and shows a badge on those without a topicId. Each
 * bind sets the text and the badge visibility. A debounced tap on the row container forwards the
 * row's position to the listener. No selection state is kept here, so what a tap does is decided
 * entirely by the listener.
 */
package app.ui.adapter.topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.entity.TopicBean;

import com.blankj.utilcode.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表
 */
public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.TopicViewHolder> {
    public Context context;
    public List<TopicBean> topics = new ArrayList<>();
    public OnTopicClickListener listener;

    public interface OnTopicClickListener {
        void onTopicClicked(int position);
    }

    public TopicListAdapter(Context context, List<TopicBean> topics, OnTopicClickListener listener) {
        this.context = context;
        this.topics = topics;
        this.listener = listener;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131493511, parent, false);
        return new TopicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        TopicBean topicBean = topics.get(position);
        holder.titleText.setText(topicBean.topic);
        // TextUtils.isEmpty treats null and zero-length strings alike, so both show the badge,
        // while any other value, even a single space, hides it. Both branches set the visibility
        // so a recycled holder never keeps another row's badge.
        if (TextUtils.isEmpty(topicBean.topicId)) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }

        // 监听
        holder.container.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                listener.onTopicClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so topics.get is never reached on null.
        if (null == topics) {
            return 0;
        } else {
            return topics.size();
        }
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView titleText;
        public TextView newBadge;

        /**
         * The three views are looked up once per holder and reused on every rebind.
         */
        public TopicViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(2131298690);
            titleText = itemView.findViewById(2131298691);
            newBadge = itemView.findViewById(2131298692);
        }
    }
}
