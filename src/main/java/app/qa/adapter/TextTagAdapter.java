/*
 * Supplies the cells of one GridView row in the car configuration table, one TextView per string
 * in tags. The cells are built in code rather than inflated. Each has a fixed size from the
 * car_config_group_item dimensions and 12sp dark centered text, at most two lines with an ellipsis
 * at the end. CarConfigGroupAdapter creates a new instance for each row it binds.
 */
package app.qa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendadex.zero.R;

public class TextTagAdapter extends BaseAdapter {

    public String[] tags;

    public Context context;

    /**
     * Cell size in pixels, read once from dimension resources in the constructor and shared by
     * every cell.
     */
    public int itemWidth;
    public int itemHeight;

    public TextTagAdapter(Context context, String[] tags) {
        super();
        LayoutInflater.from(context);
        this.tags = tags;
        this.context = context;

        itemWidth = context.getResources().getDimensionPixelSize(R.dimen.car_config_group_item_width);
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.car_config_group_item_height);
    }

    @Override
    public int getCount() {
        // tags must be non-null, and its length is the cell count.
        return tags.length;
    }

    @Override
    public Object getItem(int position) {
        return tags[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextTagViewHolder holder;
        if (convertView == null) {
            holder = new TextTagViewHolder();
            TextView textView = new TextView(context);
            textView.setTextSize(12f);
            textView.setTextColor(Color.parseColor("#181B29"));
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.selector_car_config_tag_bg);
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // AbsListView.LayoutParams are used because the parent GridView is an AbsListView.
            // Width and height are fixed, so long text wraps to two lines and is then cut with an
            // ellipsis.
            textView.setLayoutParams(new android.widget.AbsListView.LayoutParams(itemWidth, itemHeight));

            holder.textView = textView;

            convertView = textView;
            // The holder is tagged on the TextView itself, which is the whole cell, so a recycled
            // convertView returns that same TextView.
            convertView.setTag(holder);
        } else {
            holder = (TextTagViewHolder) convertView.getTag();
        }
        // Set on every call so a recycled cell never keeps another tag's text.
        holder.textView.setText(tags[position]);
        return convertView;
    }

    public class TextTagViewHolder {
        public TextView textView;
    }

}
