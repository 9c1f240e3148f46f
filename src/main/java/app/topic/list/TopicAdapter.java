/*
 * Lists topic headers: each row shows the topic title and shows the circle section only when the
 * topic has a circle id. Click listeners are attached once per holder when it is created, not on
 * every bind. At click time they look up the item through the holder's layout position, so a
 * recycled holder opens whatever topic it currently shows. The topic section opens the topic
 * detail screen with a "topicId" extra, and the circle section opens the circle detail screen with
 * an "id" extra.
 */
package app.topic.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.first.circle.CircleDetailActivity;
import com.rendadex.zero.business.first.topic.TopicDetailActivity;
import com.rendadex.zero.entity.TopicBean;

import com.blankj.utilcode.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {

    private Context context;
    private List<TopicBean> topics = new ArrayList<>();

    public TopicAdapter(Context context, List<TopicBean> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public void onBindViewHolder(final TopicViewHolder holder, final int position) {
        TopicBean bean = topics.get(position);
        holder.topicTitle.setText(bean.topic);
        // A null or empty circleId hides the circle section. Both branches set visibility because
        // a recycled row may still carry the state of an earlier item.
        if (TextUtils.isEmpty(bean.circleId)) {
            holder.circleLayout.setVisibility(View.GONE);
        } else {
            holder.circleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_header, parent, false);
        final TopicViewHolder holder = new TopicViewHolder(view);
        holder.topicLayout.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                Intent intent = new Intent(context, TopicDetailActivity.class);
                // The position is read when the click happens, not captured when the holder is
                // built, because the same holder is reused for other positions.
                intent.putExtra("topicId", topics.get(holder.getLayoutPosition()).topicId);
                context.startActivity(intent);
            }
        });

        holder.circleLayout.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                Intent intent = new Intent(context, CircleDetailActivity.class);
                intent.putExtra("id", topics.get(holder.getLayoutPosition()).circleId);
                context.startActivity(intent);
            }
        });

        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (topics == null) {
            return 0;
        }
        return topics.size();
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout circleLayout;
        public LinearLayout topicLayout;
        public TextView topicTitle;

        public TopicViewHolder(View itemView) {
            super(itemView);
            topicLayout = itemView.findViewById(R.id.layoutTopicInfo);
            topicTitle = itemView.findViewById(R.id.tvTopicTitle);
            circleLayout = itemView.findViewById(R.id.layoutCircleInfo);
        }
    }
}
