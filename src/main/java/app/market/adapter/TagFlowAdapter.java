/*
 * Supplies tag views to a FlowLayout: for each string, getView inflates item_flow_layout_tag and
 * puts the string into tv_tag_name.
 */
package app.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.zhy.view.flowlayout.FlowLayout;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagFlowAdapter extends TagAdapter<String> {
    public Context context;

    public TagFlowAdapter(Context context, List<String> tagDatas){
        super(tagDatas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the parent with attachToRoot false applies the layout's LayoutParams, while
        // leaving the FlowLayout to add the view itself.
        View view = inflater.inflate(R.layout.item_flow_layout_tag, parent, false);
        TextView tag = view.findViewById(R.id.tv_tag_name);
        tag.setText(s);
        return view;
    }
}
