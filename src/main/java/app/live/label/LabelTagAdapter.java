package app.live.label;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.LabelBean;
import com.zhy.view.flowlayout.FlowLayout;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 类描述：流式布局标签适配器
 */

public class LabelTagAdapter extends TagAdapter<LabelBean> {

    public Context context;

    public LabelTagAdapter(Context context,List<LabelBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public void onSelected(int position, View view) {
        TextView tv = (TextView) view.findViewById(R.id.tv_label);
        LinearLayout ll = view.findViewById(R.id.ll_content_selectFocusLikes);
        tv.setTextColor(b.j.b.a_2.b(context, R.color.white_80per));
        ll.setBackgroundResource(R.drawable.item_label_bg_false);
        super.onSelected(position, view);
    }

    @Override
    public void unSelected(int position, View view) {
        TextView tv = (TextView) view.findViewById(R.id.tv_label);
        LinearLayout ll = view.findViewById(R.id.ll_content_selectFocusLikes);
        tv.setTextColor(b.j.b.a_2.b(context, R.color.fc_theme));
        ll.setBackgroundResource(R.drawable.item_label_bg_true);
        super.unSelected(position, view);
    }


    @Override
    public View getView(FlowLayout parent, int position, LabelBean value) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_label, parent, false);
        TextView tv = (TextView) v.findViewById(R.id.tv_label);
        tv.setText(value.label);
        return v;
    }
}
