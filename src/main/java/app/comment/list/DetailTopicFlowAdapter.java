/*
 * Shows each DetailTopicBean as a tag in a FlowLayout. TagAdapter keeps the list and calls getView
 * per position; getView inflates topic_item_detail and puts the bean's topicName into
 * topic_detail_text.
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

public class DetailTopicFlowAdapter extends TagAdapter<DetailTopicBean> {

    public Context context;

    public DetailTopicFlowAdapter(Context mContext, List<DetailTopicBean> mDatas) {
        super(mDatas);
        context = mContext;
    }

    @Override
    public View getView(FlowLayout parent, int position, DetailTopicBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.topic_item_detail, parent, false);
        TextView topic = (TextView) view.findViewById(R.id.topic_detail_text);
        // The text comes from topicName, whereas the other tag adapters read a topic field.
        topic.setText(bean.topicName);
        return view;
    }
}
