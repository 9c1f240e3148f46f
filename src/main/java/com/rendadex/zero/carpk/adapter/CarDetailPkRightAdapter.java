/*
 * Feeds the right-hand part of a car comparison table: each row holds a grid with one cell per
 * compared car, built by a new CarDetailPkItemAdapter over that row's contentList. The constructor
 * fixes the grid width and column count from the first row's value count. Group headers and pinned
 * header states follow the same group-name scan as the left column. onScroll also copies this
 * list's scroll position onto relateListView so the two lists stay aligned row for row.
 */
package com.rendadex.zero.carpk.adapter;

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

import com.rendadex.zero.R;
import com.rendadex.zero.entity.CarConfigBean;
import com.rendadex.zero.view.PinnedHeaderListView;

import app.util.DensityUtil;

import java.util.List;

/**
 * 车型参数指标右侧Listview适配器
 */
public class CarDetailPkRightAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
	public LayoutInflater inflater;
	public List<CarConfigBean> dataList;
	public int mLocationPosition = -1;
	public Context context;
	public int gvWidth;
	public int itemNum;
	/**
	 * Holds only the adapter built for the row bound most recently; each getView call replaces it.
	 */
	public CarDetailPkItemAdapter carSetItemAdapter;
	public ListView currentListView, relateListView;

	public CarDetailPkRightAdapter(Context context, List<CarConfigBean> dataList, ListView currentListView, ListView relateListView) {
		inflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.context = context;
		this.currentListView = currentListView;
		this.relateListView = relateListView;
		// The column count comes from row 0 only and stays 0 for an empty list, so every row is
		// expected to carry the same number of values.
		if (dataList.size() > 0) {
			itemNum = dataList.get(0).contentList.length;
		}
		// Each car column is 150 dp wide, converted to pixels: three cars give 450 dp.
		gvWidth = DensityUtil.dip2px(context, itemNum * 150);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_pk_param_index_right, null);
			holder.headerView = convertView.findViewById(R.id.item_car_group_header_tr);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.item_car_param_content_tr);
			holder.gridView = (GridView) convertView.findViewById(R.id.item_car_param_gridView_tr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The header placeholder is shown only on each group's first row, the same rule the left
		// column uses.
		if (getPositionForSection(getSectionForPosition(position)) == position) {
			holder.headerView.setVisibility(View.VISIBLE);
		} else {
			holder.headerView.setVisibility(View.GONE);
		}
		// The width is written only when it differs from gvWidth, as on a freshly inflated row.
		if (holder.contentLayout.getLayoutParams().width != gvWidth) {
			holder.contentLayout.getLayoutParams().width = gvWidth;
		}
		carSetItemAdapter = new CarDetailPkItemAdapter(context, dataList.get(position).contentList);
		holder.gridView.setNumColumns(itemNum);
		holder.gridView.setAdapter(carSetItemAdapter);
		return convertView;
	}

	public class ViewHolder {
		public View headerView;
		public GridView gridView;
		public LinearLayout contentLayout;
	}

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
		// As in the left column, 2 marks the last row of a group, where the next group's header
		// pushes the pinned header up.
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

	/**
	 * On this side the pinned header always shows empty text, whatever the position.
	 */
	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		((TextView) header.findViewById(R.id.item_car_group_header_group_tr)).setText("");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The top of the first visible child, relative to this list, is applied to relateListView
		// at the same first position: if row 5 is first and 30 px of it is scrolled off, the other
		// list also shows row 5 at -30 px.
		if (currentListView.getChildAt(0) != null) {
			final Rect viewRect = new Rect();
			getChildVisibleRect(currentListView.getChildAt(0), viewRect, currentListView);
			relateListView.setSelectionFromTop(currentListView.getFirstVisiblePosition(), viewRect.top);
		}
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Starting from the caller's empty Rect, the offset puts its top at the child's top minus the
	 * list's vertical scroll. The intersect result is returned, but onScroll reads only rect.top.
	 */
	public boolean getChildVisibleRect(View child, Rect rect, ListView listView) {
		rect.offset(child.getLeft() - listView.getScrollX(), child.getTop() - listView.getScrollY());
		return rect.intersect(0, 0, listView.getRight() - listView.getLeft(), listView.getBottom() - listView.getTop());
	}

	/**刷新数据*/
	public void refreshDatas(List<CarConfigBean> whichData) {
		this.dataList = whichData;
		notifyDataSetChanged();
	}
}
