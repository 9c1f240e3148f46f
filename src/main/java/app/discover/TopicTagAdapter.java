/*
 * Turns each tab entry into a tag chip for a flow layout by inflating a child item layout and
 * showing the entry's topic text.
 */
package app.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.FirstTabBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TopicTagAdapter extends TagAdapter<FirstTabBean> {

    private Context context;

    public TopicTagAdapter(Context context, List<FirstTabBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, FirstTabBean o) {
        // A new view is inflated on each call; parent supplies layout params only, since
        // attachToRoot is false.
        View tagChild = LayoutInflater.from(context).inflate(R.layout.topic_recyler_view_child_item, parent, false);
        FirstTabBean firstTagBean = o;
        TextView tagName = tagChild.findViewById(R.id.discover_topic_name);
        tagName.setText(firstTagBean.topic);
        return tagChild;
    }

}
