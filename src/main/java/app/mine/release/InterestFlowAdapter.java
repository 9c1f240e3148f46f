/*
 * Tag adapter for a FlowLayout that turns each interest string into a view inflated from
 * lay_interest, with text_value showing the string.
 */
package app.mine.release;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.zhy.view.flowlayout.FlowLayout;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class InterestFlowAdapter extends TagAdapter<String> {
    public Context context;

    public InterestFlowAdapter(Context context, List<String> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the FlowLayout adds the returned view itself; passing the
        // parent still applies the layout's LayoutParams.
        View view = inflater.inflate(R.layout.lay_interest, parent,false);
        TextView text = view.findViewById(R.id.text_value);
        text.setText(s);
        return view;
    }
}
