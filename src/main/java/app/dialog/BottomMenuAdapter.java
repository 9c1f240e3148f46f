/*
 * Feeds BottomMenuDataBean entries into a list view as one text row each. getCount and getItem
 * guard against a null list. getView reuses rows through a ViewHolder kept in the view tag, then
 * styles each row's text from the entry's color, size and msg fields.
 */
package app.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.BottomMenuDataBean;

import java.util.List;

public class BottomMenuAdapter extends BaseAdapter {

	/**
	 * May be null; getCount then reports zero rows, so no rows are requested.
	 */
	public List<BottomMenuDataBean> items;
	public Context context;

	public BottomMenuAdapter(Context context, List<BottomMenuDataBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// A null list or a negative position gives null instead of an item.
		if (items != null && position >= 0) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bottom_menu, parent, false);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
			// The background is picked only when a row is inflated: a row first built for position
			// 0 gets the bottom_menu_bg drawable, and any other newly inflated row gets white.
			if (position == 0) {
				convertView.setBackgroundResource(R.drawable.bottom_menu_bg);
			} else {
				convertView.setBackgroundResource(R.color.white);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BottomMenuDataBean cardTypeBean = items.get(position);
		// A color of 0 means unset and falls back to text_black; any other value is passed to
		// getColor as a color resource id.
		if (cardTypeBean.color == 0) {
			holder.nameText.setTextColor(context.getResources().getColor(R.color.text_black));
		} else {
			holder.nameText.setTextColor(context.getResources().getColor(cardTypeBean.color));
		}

		// A size of 0 falls back to 17dp; for example, size 20 gives 20dp text.
		if (cardTypeBean.size == 0) {
			holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		} else {
			holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, cardTypeBean.size);
		}
		holder.nameText.setText(cardTypeBean.msg);
		return convertView;
	}

	public static class ViewHolder {
		public TextView nameText;
	}

}
