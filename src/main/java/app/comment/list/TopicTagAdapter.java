package app.comment.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.DetailTopicBean;
import com.zhy.view.flowlayout.FlowLayout;

import e.y.a.a.a_2;

import java.util.List;

public class TopicTagAdapter extends a_2<DetailTopicBean> {

    private Context context;

    public TopicTagAdapter(Context context, List<DetailTopicBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View d(FlowLayout parent, int position, DetailTopicBean data) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false);
        TextView textView = view.findViewById(R.id.tv_tag);
        textView.setText(data.topicName);
        return view;
    }
}
