/*
 * Builds removable topic tags for a zhy FlowLayout. Each TopicBean becomes a view showing its
 * topic text with a clear icon. Only a debounced tap on the clear icon reaches the listener, with
 * the tag's position. The adapter itself removes nothing, so the tag stays until the data behind
 * it changes and the layout re-renders.
 */
package app.ui.adapter.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendadex.zero.entity.TopicBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import com.blankj.utilcode.util.ClickUtils;

import java.util.List;

/**
 * 话题列表
 */
public class TopicFlowAdapter extends TagAdapter<TopicBean> {
    public Context context;
    public OnTopicTagClickListener listener;

    public interface OnTopicTagClickListener {
        void onTopicTagClicked(int position);
    }

    public TopicFlowAdapter(Context context, List<TopicBean> datas, OnTopicTagClickListener listener) {
        super(datas);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getView(FlowLayout parent, int position, TopicBean topic) {
        View view = LayoutInflater.from(context).inflate(2131493515, parent, false);
        TextView topicText = view.findViewById(2131298698);
        ImageView clearImage = view.findViewById(2131298697);
        // No '#' prefix is added here, unlike TopicTagAdapter.
        topicText.setText(topic.topic);
        // Only the clear icon is listened to, and tapping the text calls nothing in this adapter.
        // The position reported is the one given to this getView call.
        clearImage.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                listener.onTopicTagClicked(position);
            }
        });
        return view;
    }
}
