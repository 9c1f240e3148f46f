/*
 * Turns each string in the list into a tag view for a FlowLayout by inflating the tag layout and
 * setting its text.
 */
package app.qa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class FlowTagAdapter extends TagAdapter<String> {

    public Context context;

    public FlowTagAdapter(Context context, List<String> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // A new view is inflated for every position. parent supplies layout params only, and false
        // leaves adding the view to FlowLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_car_tag, parent, false);
        TextView tv = view.findViewById(R.id.car_tag_text);
        tv.setText(s);
        return view;
    }
}
