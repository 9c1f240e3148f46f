/*
 * Builds tag views for a FlowLayout from a list of ReleaseTopicBean. TagAdapter holds the list and
 * calls getView per position, which inflates topic_item_release and shows the bean's topic in its
 * topic_text view.
 */
package app.adapter.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.ReleaseTopicBean;
import com.zhy.view.flowlayout.FlowLayout;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class ReleaseTopicSelectAdapter extends TagAdapter<ReleaseTopicBean> {

    public Context context;

    public ReleaseTopicSelectAdapter(Context mContext, List<ReleaseTopicBean> mDatas) {
        super(mDatas);
        context = mContext;
    }

    @Override
    public View getView(FlowLayout parent, int position, ReleaseTopicBean bean) {
        // With attachToRoot false, inflate returns the item view itself rather than the parent,
        // and that item is what getView must return.
        View view = LayoutInflater.from(context).inflate(R.layout.topic_item_release, parent, false);
        TextView topic = (TextView) view.findViewById(R.id.topic_text);
        topic.setText(bean.topic);
        return view;
    }
}
