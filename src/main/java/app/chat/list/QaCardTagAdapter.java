/*
 * Supplies the tag views for a flow layout of Q&A card items, inflating one tag per bean and
 * showing its content text.
 */
package app.chat.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.IxlelixQACardBean;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

import com.zhy.view.flowlayout.TagAdapter;

public class QaCardTagAdapter extends TagAdapter<IxlelixQACardBean> {

    public Context context;

    public QaCardTagAdapter(Context context, List<IxlelixQACardBean> diseases) {
        super(diseases);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, IxlelixQACardBean o) {
        // Inflated against the flow layout without attaching, so its layout params come from the
        // parent while the layout adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_card_msg_qa_card, parent, false);

        TextView tv = view.findViewById(R.id.tv_tag_name);
        tv.setText(o.getContent());

        return view;
    }
}
