/*
 * Renders each TopicBean as a tag in a FlowLayout. The list goes to TagAdapter, and getView
 * inflates topic_item and sets the bean's topic as the text of topic_item_text.
 */
package app.adapter.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.TopicBean;
import com.zhy.view.flowlayout.FlowLayout;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TopicFlowAdapter extends TagAdapter<TopicBean> {

    public Context context;

    public TopicFlowAdapter(Context mContext, List<TopicBean> mDatas) {
        super(mDatas);
        context = mContext;
    }

    @Override
    public View getView(FlowLayout parent, int position, TopicBean topicBean) {
        // Inflation uses the constructor's context, not the parent's, so that context's theme
        // styles the tag.
        View view = LayoutInflater.from(context).inflate(R.layout.topic_item, parent, false);
        TextView topic = (TextView) view.findViewById(R.id.topic_item_text);
        topic.setText(topicBean.topic);
        return view;
    }
}
