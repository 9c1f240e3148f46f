/*
 * Lists TopicBean search results: a tap on a row opens that topic, and a tap on its circle area
 * opens the circle it belongs to. Both listeners are set once per holder and read the current bean
 * through getLayoutPosition, while binding sets only the topic text and whether the circle area is
 * shown.
 */
package app.discover;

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

import common.click.ViewClickHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicAdapter extends RecyclerView.Adapter<SearchTopicAdapter.TopicViewHolder> {

    public List<TopicBean> items = new ArrayList<>();
    public Context context;

    public SearchTopicAdapter(Context context, List<TopicBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TopicViewHolder viewHolder = new TopicViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_recyclerview_topic2, parent, false));

        // item
        viewHolder.itemView.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(context, TopicDetailActivity.class);
                intent.putExtra("topicId", items.get(viewHolder.getLayoutPosition()).topicId);
                context.startActivity(intent);
            }
        });

        // The circle area has its own listener, so a tap there opens the circle screen, with
        // circleId passed under the key "id", rather than the topic.
        viewHolder.circleLayout.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(context, CircleDetailActivity.class);
                intent.putExtra("id", items.get(viewHolder.getLayoutPosition()).circleId);
                context.startActivity(intent);
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        // Every bind sets both the text and the circle visibility, so nothing is left over from
        // the holder's previous item.
        TopicBean bean = items.get(position);
        holder.topicText.setText(bean.topic);
        // A null or empty circleId hides the circle area, so its listener can only fire for rows
        // that have a circle id.
        if (TextUtils.isEmpty(bean.circleId)) {
            holder.circleLayout.setVisibility(View.GONE);
        } else {
            holder.circleLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        if (items == null) return 0;
        return items.size();
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {

        public TextView topicText; // 话题
        public LinearLayout circleLayout; // 圈子布局

        public TopicViewHolder(View view) {
            super(view);
            topicText = (TextView) view.findViewById(R.id.topic_text);
            circleLayout = (LinearLayout) view.findViewById(R.id.topic_circle_layout);
        }
    }
}
