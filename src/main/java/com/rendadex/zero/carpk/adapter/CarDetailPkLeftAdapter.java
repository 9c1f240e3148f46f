/*
 * Feeds the left column of a car comparison table: each row shows a parameter title, and the first
 * row of each group also shows the group name as a section header. Section lookups scan dataList
 * by group name. The same lookups drive both the inline headers in getView and the pinned header
 * state that PinnedHeaderListView reads. As scroll listener it passes the first visible position
 * to the list so the pinned header can be redrawn, and refreshDatas swaps in a whole new list and
 * redraws.
 */
package com.rendadex.zero.carpk.adapter;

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

/**
 * 车型参数指标左侧Listview适配器
 */
public class CarDetailPkLeftAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
	public LayoutInflater inflater;
	public List<CarConfigBean> dataList;
	/**
	 * Position at which the pinned header is hidden, with -1 meaning none; getPinnedHeaderState
	 * resets it to -1 whenever it does not return 0.
	 */
	public int mLocationPosition = -1;

	public CarDetailPkLeftAdapter(Context context, List<CarConfigBean> dataList) {
		inflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_pk_param_index_left, null);
			holder.groupHeader = (TextView) convertView.findViewById(R.id.item_car_param_group_header_tl);
			holder.titleText = (TextView) convertView.findViewById(R.id.item_car_param_title_tl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A row is its group's first row when the first index holding its group name is the row
		// itself, so each group's rows must be consecutive; with groups A,A,B, rows 0 and 2 show a
		// header.
		if (getPositionForSection(getSectionForPosition(position)) == position) {
			holder.groupHeader.setVisibility(View.VISIBLE);
			holder.groupHeader.setText(dataList.get(position).group);
		} else {
			holder.groupHeader.setVisibility(View.GONE);
		}
		holder.titleText.setText(dataList.get(position).title);
		return convertView;
	}

	public class ViewHolder {
		public TextView groupHeader;
		public TextView titleText;
	}

	/**
	 * Linear scan that returns the first index whose group equals section, or -1 when none does;
	 * every row scanned needs a non-null group, since equals is called on it.
	 */
	public int getPositionForSection(String section) {
		for (int i = 0; i < getCount(); i++) {
			if (dataList.get(i).group.equals(section)) {
				return i;
			}
		}
		return -1;
	}

	public String getSectionForPosition(int position) {
		return dataList.get(position).group;

	}

	@Override
	public int getPinnedHeaderState(int position) {
		if (position < 0 || (mLocationPosition != -1 && mLocationPosition == position)) {
			return 0;// 不显示
		}
		mLocationPosition = -1;
		// State 2 means the row after position starts a new group, so position is the last row of
		// its group: with groups A,A,B, position 1 gives 2 and position 0 gives 1.
		if (dataList.size() > 1 && position + 1 < dataList.size()) {
			int realPosition = position;
			String section = getSectionForPosition(realPosition + 1);
			int nextSectionPosition = getPositionForSection(section);
			if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
				return 2;// 被下一组顶起
			}
		}
		return 1;// 显示
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// With an empty list the header text is cleared instead of reading a row.
		if (dataList.size() > 0) {
			TextView textView = (TextView) header.findViewById(R.id.item_car_header_group);
			textView.setText(dataList.get(position).group);
		} else {
			((TextView) header.findViewById(R.id.item_car_header_group)).setText("");
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**刷新数据*/
	public void refreshDatas(List<CarConfigBean> whichData) {
		this.dataList = whichData;
		notifyDataSetChanged();
	}
}
