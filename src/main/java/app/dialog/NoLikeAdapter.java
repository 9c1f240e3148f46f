/*
 * Supplies rows to a ListView, one per NoLikeBean. Each row has a title and a subtitle, chosen by
 * whether the bean names an author.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.NoLikeBean;

import java.util.List;

public class NoLikeAdapter extends BaseAdapter {
    public Context context;
    public List<NoLikeBean> noLikeList;

    public NoLikeAdapter(Context context, List<NoLikeBean> userList) {
        this.context = context;
        this.noLikeList = userList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        if (this.noLikeList != null) {
            return this.noLikeList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or a negative position.
        if (this.noLikeList != null && position >= 0) {
            return this.noLikeList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when there is no view to reuse, and caches both TextViews in a ViewHolder
        // on the view's tag so reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_no_like_layout, parent, false);

            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_no_like_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_sub_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NoLikeBean bean = noLikeList.get(position);
        // A non-empty autherId makes a block-author row: "屏蔽" over "@" plus authName. Otherwise it
        // is a dislike-topic row: "不喜欢" over "#" plus topic. Example: a topic "abc" shows "#abc".
        if (!TextUtils.isEmpty(bean.autherId)) {
            holder.titleView.setText("屏蔽");
            holder.subtitleView.setText("@" + bean.authName);
        } else {
            holder.titleView.setText("不喜欢");
            holder.subtitleView.setText("#" + bean.topic);
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
    }
}
