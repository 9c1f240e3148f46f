/*
 * Renders topic names in a RecyclerView with a header row at position 0 and, when viewType is 11
 * or more, one extra footer row after the list. Each holder holds all three layouts, and binding
 * shows exactly one of them per row. Clicks are wired once per holder. The header opens
 * FollowTopicAllActivity, the footer opens FollowTopicActivity, and a topic row opens
 * TopicDetailActivity with that row's topicId.
 */
package app.discover;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.first.topic.FollowTopicActivity;
import com.rendadex.zero.business.first.topic.FollowTopicAllActivity;
import com.rendadex.zero.business.first.topic.TopicDetailActivity;
import com.rendadex.zero.entity.TopicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题适配器
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicHolder> {

    public Context context;
    public List<TopicBean> items = new ArrayList<>();
    /**
     * This is not RecyclerView's row type, since getItemViewType is not overridden. It only
     * decides whether getItemCount adds a footer row.
     */
    public int viewType; // 不小于11时列表末尾多一条

    public TopicAdapter(Context context, List<TopicBean> items, int viewType) {
        this.context = context;
        this.items = items;
        this.viewType = viewType;
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.holder_topic, parent, false);
        TopicHolder holder = new TopicHolder(rootView);
        // Listeners are attached once when the holder is created, not on each bind, and they use
        // debounced clicks so a quick double tap starts only one activity.
        holder.headerLayout.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                context.startActivity(new Intent(context, FollowTopicAllActivity.class));
            }
        });
        holder.footerLayout.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                context.startActivity(new Intent(context, FollowTopicActivity.class));
            }
        });
        holder.itemLayout.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                Intent intent = new Intent(context, TopicDetailActivity.class);
                // The position is read at click time, so a recycled holder opens the topic it
                // currently shows.
                intent.putExtra("topicId", items.get(holder.getLayoutPosition()).topicId);
                context.startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TopicHolder holder, int position) {
        // Position 0 never reads items.get(0), so the first list entry is only a placeholder for
        // the header.
        if (position == 0) { // 第一条
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.GONE);
            holder.footerLayout.setVisibility(View.GONE);
        } else if (this.viewType >= 11) {
            // The footer position equals items.size(), which is not a valid list index. It is
            // therefore handled before any items.get call.
            if (position == getItemCount() - 1) { // 最后一条
                holder.headerLayout.setVisibility(View.GONE);
                holder.itemLayout.setVisibility(View.GONE);
                holder.footerLayout.setVisibility(View.VISIBLE);
            } else { // 中间
                TopicBean data = items.get(position);
                holder.headerLayout.setVisibility(View.GONE);
                holder.itemLayout.setVisibility(View.VISIBLE);
                holder.footerLayout.setVisibility(View.GONE);
                holder.nameText.setText(data.topic);
            }
        } else { // 普通条目
            TopicBean data = items.get(position);
            holder.headerLayout.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.footerLayout.setVisibility(View.GONE);
            holder.nameText.setText(data.topic);
        }

    }

    @Override
    public int getItemCount() {
        // Example: 11 entries with viewType 11 give 12 rows, where rows 1 to 10 are topics and row
        // 11 is the footer. With viewType 10 the same list gives 11 rows and no footer.
        return items == null ? 0 : (this.viewType >= 11 ? (items.size() + 1) : items.size());
    }

    public class TopicHolder extends RecyclerView.ViewHolder {
        public LinearLayout headerLayout;
        public LinearLayout itemLayout;
        public TextView nameText;
        public LinearLayout footerLayout;

        public TopicHolder(View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.ll_header);
            itemLayout = itemView.findViewById(R.id.ll_item);
            nameText = itemView.findViewById(R.id.tv_name);
            footerLayout = itemView.findViewById(R.id.ll_footer);
        }
    }

}
