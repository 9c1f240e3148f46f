/*
 * Renders TopicBean rows with a topic name and either a follow or an unfollow button, chosen from
 * the bean's status. Button taps go to a TopicActionListener with the row's current layout
 * position, and a tap on the row opens TopicDetailActivity with that topic's id. The list given to
 * the constructor is kept by reference, so its owner updates statuses in it and then calls
 * notifyDataSetChanged.
 */
package app.follow;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.business.first.topic.TopicDetailActivity;
import com.rendadex.zero.entity.TopicBean;

import common.click.ViewClickHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    public Context context;
    public List<TopicBean> items = new ArrayList();
    public TopicActionListener listener;

    public interface TopicActionListener {
        void onAttention(int i);

        void onCancelAttention(int i);
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout followButton;
        public LinearLayout topicContainer;
        public TextView topicName;
        public TextView unfollowButton;

        public TopicViewHolder(View view) {
            super(view);
            this.topicContainer = (LinearLayout) view.findViewById(2131298196);
            this.topicName = (TextView) view.findViewById(2131298202);
            this.followButton = (LinearLayout) view.findViewById(2131298200);
            this.unfollowButton = (TextView) view.findViewById(2131298201);
        }
    }

    public TopicAdapter(Context context, List<TopicBean> list, TopicActionListener topicActionListener) {
        this.context = context;
        this.items = list;
        this.listener = topicActionListener;
    }

    @Override
    public void onBindViewHolder(TopicViewHolder topicViewHolder, int i) {
        TopicBean topicBean = this.items.get(i);
        topicViewHolder.topicName.setText(topicBean.topic);
        // Only status 1 counts as followed and shows unfollowButton; any other value, for example
        // 0, falls through to show followButton. Both paths set both views because recycled
        // holders keep earlier visibility.
        if (topicBean.status == 1) {
            topicViewHolder.followButton.setVisibility(View.GONE);
            topicViewHolder.unfollowButton.setVisibility(View.VISIBLE);
            return;
        }
        topicViewHolder.followButton.setVisibility(View.VISIBLE);
        topicViewHolder.unfollowButton.setVisibility(View.GONE);
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(2131493368, viewGroup, false);
        TopicViewHolder topicViewHolder = new TopicViewHolder(view);
        // Listeners are set once per holder at creation; the position is resolved when tapped, so
        // they stay correct after the holder is rebound to another row.
        topicViewHolder.followButton.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                TopicAdapter.this.listener.onAttention(topicViewHolder.getLayoutPosition());
            }
        });
        topicViewHolder.unfollowButton.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                TopicAdapter.this.listener.onCancelAttention(topicViewHolder.getLayoutPosition());
            }
        });
        topicViewHolder.topicContainer.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(TopicAdapter.this.context, TopicDetailActivity.class);
                // topicId comes from the bean at the tapped position, read at tap time.
                intent.putExtra("topicId", TopicAdapter.this.items.get(topicViewHolder.getLayoutPosition()).topicId);
                TopicAdapter.this.context.startActivity(intent);
            }
        });
        return topicViewHolder;
    }

    @Override
    public int getItemCount() {
        List<TopicBean> list = this.items;
        // A null list yields zero rows instead of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
