/*
 * Shows TopicBean entries as plain rows of topic text, with no badge or selection, and reports
 * taps by position. onCreateViewHolder inflates a row and caches its container and title in
 * SimpleTopicHolder. onBindViewHolder fills the title and attaches a debounced click listener to
 * the container. getItemCount counts a null list as empty, so binding is never attempted on it.
 */
package app.ui.adapter.topic;

import android.content.Context;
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
public class TopicSimpleAdapter extends RecyclerView.Adapter<TopicSimpleAdapter.SimpleTopicHolder> {
    public Context context;
    public List<TopicBean> topics = new ArrayList<>();
    public OnTopicSelectListener listener;

    public interface OnTopicSelectListener {
        void onTopicSelected(int position);
    }

    public TopicSimpleAdapter(Context context, List<TopicBean> topics, OnTopicSelectListener listener) {
        this.context = context;
        this.topics = topics;
        this.listener = listener;
    }

    @Override
    public SimpleTopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131493516, parent, false);
        return new SimpleTopicHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleTopicHolder holder, int position) {
        TopicBean topicBean = topics.get(position);
        // Setting the text on every bind overwrites whatever a recycled holder showed for its
        // previous row.
        holder.titleText.setText(topicBean.topic);

        // 监听
        holder.container.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                listener.onTopicSelected(position);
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

    public class SimpleTopicHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView titleText;

        public SimpleTopicHolder(View itemView) {
            super(itemView);
            // Both views are looked up once here and reused on every rebind of this holder.
            container = itemView.findViewById(2131298699);
            titleText = itemView.findViewById(2131298700);
        }
    }
}
