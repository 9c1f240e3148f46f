/*
 * Backs the left name column of a car configuration table. Each row shows its config title, and
 * the first row of each group also shows the group name as a divider. The pinned header shows the
 * group name of the position that PinnedHeaderListView passes in. onScroll feeds that list its
 * first visible item, so the header follows scrolling. Group lookups scan the whole list on every
 * call, so rows of one group are expected to be contiguous.
 */
package app.qa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.CarConfigBean;
import com.rendadex.zero.view.PinnedHeaderListView;

import java.util.List;

public class CarConfigNameAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    public LayoutInflater inflater;
    public List<CarConfigBean> configs;
    /**
     * The position for which getPinnedHeaderState answers 0, or -1 for none. It is cleared on any
     * other non-negative position.
     */
    public int pinnedPosition = -1;

    public CarConfigNameAdapter(Context context, List<CarConfigBean> configs) {
        inflater = LayoutInflater.from(context);
        this.configs = configs;
    }

    /**
     * 查找当前分组的position
     */
    public int findGroupPosition(String group) {
        // Returns the first index whose group equals the argument, or -1. Every row's group must
        // be non-null. Each call is O(n), and getView makes one call per row.
        for (int i = 0; i < getCount(); i++) {
            if (configs.get(i).group.equals(group)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取数据中给定位置的分组名称
     */
    public String getGroupName(int pos) {
        return configs.get(pos).group;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView groupNameView = header.findViewById(R.id.car_config_sticky_title);
        // position must be a valid row index, because get throws otherwise.
        groupNameView.setText(configs.get(position).group);
    }

    @Override
    public int getCount() {
        return configs.size();
    }

    @Override
    public Object getItem(int position) {
        return configs.get(position);
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 for a negative position or for the position stored in pinnedPosition.
        if (position < 0 || (pinnedPosition != -1 && pinnedPosition == position)) {
            return 0;
        } else {
            pinnedPosition = -1;
            // 数据大于1,并且(当前分组的最后一项或者下个分组的第一项),则分组显示状态改变
            if (configs.size() > 1 && position + 1 < configs.size()) {
                // This is where the next row's group starts, and position is its own group's last
                // row exactly when this equals position + 1. For example, with groups [A, B, B]:
                // at 0, group B starts at 1, so 2 is returned. At 1, the next row is still in B,
                // which starts at 1, so 1 is returned.
                int nextGroupFirstItemIndex = findGroupPosition(getGroupName(position + 1));
                if (nextGroupFirstItemIndex != -1 && position == (nextGroupFirstItemIndex - 1)) {
                    return 2;
                }
            }
            return 1;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarConfigViewHolder holder;
        if (convertView == null) {
            holder = new CarConfigViewHolder();
            convertView = inflater.inflate(R.layout.item_car_config, null);
            holder.groupView = convertView.findViewById(R.id.item_car_config_group);
            holder.titleView = convertView.findViewById(R.id.item_car_config_title);

            convertView.setTag(holder);
        } else {
            holder = (CarConfigViewHolder) convertView.getTag();
        }

        // 当前项分组的名称,如果和其前一项不一样,就显示该组名称.即为上下两项的分割线
        if (findGroupPosition(getGroupName(position)) == position) {
            holder.groupView.setVisibility(View.VISIBLE);
            holder.groupView.setText(configs.get(position).group);
        } else {
            holder.groupView.setVisibility(View.GONE);
        }
        // The title is set on every bind because a recycled convertView may still carry another
        // row's text.
        holder.titleView.setText(configs.get(position).title);

        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Passes the first visible item so the pinned header matches the current scroll position.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class CarConfigViewHolder {
        public TextView groupView;
        public TextView titleView;
    }


}
