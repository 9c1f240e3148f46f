/*
 * Adapts one row of comparison values, one string per car, into fixed-size centred text cells for
 * a horizontal grid. The constructor scans the values once to set isAddBorder, and getView then
 * uses that flag to pick each cell's background. The flag must therefore be settled before any
 * cell is built. Cells are plain TextViews created in code and reused through a ViewHolder tag.
 */
package com.rendadex.zero.carpk.adapter;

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

/**
 * 车型参数指标横向Gridview适配器
 */
public class CarDetailPkItemAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public String[] datas;
	public Context mContext;
	public int w;
	public int h;
	/**
	 * True only when there are at least two values and every one equals the first value; a single
	 * value or a null first value leaves it false.
	 */
	public boolean isAddBorder = false;

	public CarDetailPkItemAdapter(Context context, String[] datas) {
		inflater = LayoutInflater.from(context);
		this.datas = datas;
		this.mContext = context;
		this.w = context.getResources().getDimensionPixelSize(R.dimen.item_slibing_menu_content_wh);
		this.h = context.getResources().getDimensionPixelSize(R.dimen.item_slibing_menu_content_heigh);
		 //是否全部相同
		if (datas.length > 1) {
			String str = datas[0];
			for (int i = 0; i < datas.length; i++) {
				if (str != null && str.equals(datas[i])) {
					isAddBorder = true;
				} else {
					isAddBorder = false;
					return;
				}
			}
		}
	}

	@Override
	public int getCount() {
		return datas.length;
	}

	@Override
	public Object getItem(int position) {
		return datas[position];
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
			convertView = new TextView(mContext);
			((TextView) convertView).setTextSize(12f);
			((TextView) convertView).setTextColor(Color.parseColor("#181B29"));
			((TextView) convertView).setGravity(Gravity.CENTER);
			// The background is chosen only when a cell is first created and reused cells keep it;
			// this works because the flag never changes for this adapter.
			if (isAddBorder) {
				convertView.setBackgroundResource(R.drawable.shape_border_br_gray);
			} else {
				convertView.setBackgroundResource(R.drawable.shape_fbfbfb_bl_gray_br_gray);
			}

			((TextView) convertView).setMaxLines(2);// 最多显示2行
			((TextView) convertView).setEllipsize(TextUtils.TruncateAt.END);
			// AbsListView layout params fix each cell to the w by h pixel size read from dimension
			// resources in the constructor.
			convertView.setLayoutParams(new AbsListView.LayoutParams(this.w,this.h));
			holder.text = ((TextView) convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(datas[position]);
		return convertView;
	}

	public class ViewHolder {
		public TextView text;
	}

}
