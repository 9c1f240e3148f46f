/*
 * Supplies the tag views for a FlowLayout. Each DetailTopicBean in the list passed to the base
 * TagAdapter becomes a newly inflated item_tag view whose text is the topic name. Views are never
 * reused, and the stored context is used only for inflation.
 */
package app.comment.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.DetailTopicBean;
import com.zhy.view.flowlayout.FlowLayout;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TopicTagAdapter extends TagAdapter<DetailTopicBean> {

    private Context context;

    public TopicTagAdapter(Context context, List<DetailTopicBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, DetailTopicBean data) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false);
        TextView textView = view.findViewById(R.id.tv_tag);
        textView.setText(data.topicName);
        return view;
    }
}
