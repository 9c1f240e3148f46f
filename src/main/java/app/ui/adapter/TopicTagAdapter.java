/*
 * Supplies TopicBean items to a zhy FlowLayout tag view, inflating a new tag for each topic and
 * showing its text with a leading '#'.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rendadex.zero.entity.TopicBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 话题适配器
 */
public class TopicTagAdapter extends TagAdapter<TopicBean> {
    public Context context;

    public TopicTagAdapter(Context context, List<TopicBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, TopicBean topic) {
        // Each call inflates a fresh view. Example: a topic "travel" is shown as "#travel", and a
        // null topic becomes "#null" through string concatenation.
        View view = LayoutInflater.from(context).inflate(2131493521, parent, false);
        ((TextView) view.findViewById(2131298717)).setText("#" + topic.topic);
        return view;
    }
}
