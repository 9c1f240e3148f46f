/*
 * Backs the scrolling value columns of a car configuration table. Each row of configs becomes a
 * fixed-width GridView of its contentList cells, filled by a new TextTagAdapter. As a scroll
 * listener it keeps bottomListView aligned with topListView, copying the first visible position
 * and its pixel offset on every scroll callback. It also forwards the first visible item to a
 * PinnedHeaderListView. Group boundaries come from findGroupPosition, which scans for a group's
 * first row, so rows of one group are expected to sit next to each other.
 */
package app.qa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.util.DensityUtil;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.CarConfigBean;
import com.rendadex.zero.view.PinnedHeaderListView;

import java.util.List;

public class CarConfigGroupAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

    public LayoutInflater inflater;
    public List<CarConfigBean> configs;
    /**
     * The position for which getPinnedHeaderState answers 0, or -1 for none. getPinnedHeaderState
     * resets it to -1 for every other non-negative position it is asked about.
     */
    public int pinnedPosition = -1;

    /**
     * The number of cells per row. It is read from the first row and applied to every row's grid.
     */
    public int columnCount;
    /**
     * The row width for the grid container: columnCount times 150, passed through
     * DensityUtil.dip2px. For example, 4 columns pass 600.
     */
    public int itemWidth;

    /**
     * Holds only the adapter created by the most recent getView call.
     */
    public TextTagAdapter contentAdapter;
    public Context context;

    /**
     * Its first child drives the sync in onScroll; bottomListView is moved to match it.
     */
    public ListView topListView;
    public ListView bottomListView;

    public CarConfigGroupAdapter(Context context, List<CarConfigBean> configs, ListView topListView,ListView bottomListView) {
        inflater = LayoutInflater.from(context);
        this.configs = configs;
        this.context = context;

        this.topListView=topListView;
        this.bottomListView=bottomListView;

        // configs must be non-empty, since get(0) throws on an empty list. Rows whose contentList
        // has a different length still get columnCount columns.
        columnCount = configs.get(0).contentList.length;
        itemWidth = DensityUtil.dip2px(context, columnCount * 150);
    }


    /**
     * 判断View是否可见
     */
    public boolean isVisibleInList(View view, Rect mIntersectRect, ListView mListView) {
        // A Rect fresh from onScroll is empty, so the intersect test cannot succeed and leaves it
        // unchanged. mIntersectRect.top therefore ends up as the child's top less the list's
        // vertical scroll, which is what onScroll reads.
        mIntersectRect.offset(view.getLeft() - mListView.getScrollX(),
                view.getTop() - mListView.getScrollY());
        if (mIntersectRect.intersect(0, 0, mListView.getRight() - mListView.getLeft(), mListView.getBottom() - mListView.getTop())) {
            return true;
        }
        return false;
    }

    /**
     * 查找当前分组的position
     */
    public int findGroupPosition(String group) {
        // Returns the first row whose group matches, or -1 if none does. Every row's group must be
        // non-null, since equals is called on it. Each call costs O(n), and getView and
        // getPinnedHeaderState call it per row.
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
        TextView groupNameView = header.findViewById(R.id.car_config_group_sticky_title);
        // The sticky title of this list is cleared to empty text for whatever position is passed.
        groupNameView.setText("");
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
                // This is the first row of the next row's group, and it equals position + 1 only
                // when the next row starts a new group. For example, with groups [A, A, B]: at
                // position 1, group B starts at 2, so 2 is returned. At position 0, the next row
                // is still in A, which starts at 0, so the test fails and 1 is returned.
                int nextGroupFirstItemIndex = findGroupPosition(getGroupName(position + 1));
                if (nextGroupFirstItemIndex != -1 && position == (nextGroupFirstItemIndex - 1)) {
                    return 2;
                }
            }
            // The last row also lands here, since it has no next row to compare.
            return 1;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarConfigGroupViewHolder holder;
        if (convertView == null) {
            holder = new CarConfigGroupViewHolder();
            convertView = inflater.inflate(R.layout.item_car_config_group, null);
            holder.groupView = convertView.findViewById(R.id.car_config_group);
            holder.container=convertView.findViewById(R.id.car_config_group_main);
            holder.gridView = convertView.findViewById(R.id.car_config_group_gv);

            convertView.setTag(holder);
        } else {
            holder = (CarConfigGroupViewHolder) convertView.getTag();
        }

        // 当前项分组的名称,如果和其前一项不一样,就显示该组名称.即为上下两项的分割线
        if (findGroupPosition(getGroupName(position)) == position) {
            holder.groupView.setVisibility(View.VISIBLE);
        } else {
            holder.groupView.setVisibility(View.GONE);
        }

        // Forces every row's container to the same width, wide enough for columnCount cells.
        if(holder.container.getLayoutParams().width!=itemWidth){
            holder.container.getLayoutParams().width=itemWidth;
        }
        // A new adapter is built on every bind, including binds of recycled views.
        contentAdapter = new TextTagAdapter(context, configs.get(position).contentList);
        holder.gridView.setNumColumns(columnCount);
        holder.gridView.setAdapter(contentAdapter);

        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Skipped until topListView has laid out at least one child.
        if (topListView.getChildAt(0) != null) {
            //第一个条目的顶部距离listview顶部的距离
            Rect mIntersectRect = new Rect();
            View listViewItem = topListView.getChildAt(0);
            isVisibleInList(listViewItem, mIntersectRect, topListView);
            // Puts bottomListView at the same first visible position and pixel offset, so the two
            // lists stay in step. For example, a first child scrolled 30px above the list top
            // gives an offset of -30.
            bottomListView.setSelectionFromTop(topListView.getFirstVisiblePosition(), mIntersectRect.top);
        }
        // Refreshes the pinned header of whichever list fired the event, if that list is a
        // PinnedHeaderListView.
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

    public class CarConfigGroupViewHolder {
        public View groupView;
        public LinearLayout container;
        public GridView gridView;
    }


}
