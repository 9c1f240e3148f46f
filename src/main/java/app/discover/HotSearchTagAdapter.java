/*
 * Turns each SearchBean into a tag view for a flow layout that shows the bean's content text.
 */
package app.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.SearchBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class HotSearchTagAdapter extends TagAdapter<SearchBean> {

    public Context context;

    public HotSearchTagAdapter(Context context, List<SearchBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, SearchBean bean) {
        // A new view is inflated on every call and none is reused; attachToRoot is false, so the
        // returned view is not yet attached to parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_views_search_tag, parent, false);
        TextView tvName = (TextView) view.findViewById(R.id.views_search_tag_name);
        tvName.setText(bean.content);
        return view;
    }
}
