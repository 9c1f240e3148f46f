/*
 * Lists AMap PoiItem results and marks the one whose POI id equals selectedPoi's. When
 * headerVisible is true, row 0 is drawn as a header: its title and snippet are hidden and a header
 * text is shown instead. Selection is matched by id rather than by position. Clicks only pass the
 * position to the listener, and this adapter never changes selectedPoi itself. The mark therefore
 * moves only when selectedPoi is replaced and the list is refreshed.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;

import com.blankj.utilcode.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据API返回结果，分析位置，加载RecycleView
 */
public class PoiAddressAdapter extends RecyclerView.Adapter<PoiAddressAdapter.PoiViewHolder> {
    public Context context;
    public List<PoiItem> items = new ArrayList<>();
    public OnPoiClickListener listener;
    public PoiItem selectedPoi;
    /**
     * Defaults to false, so row 0 is an ordinary place until setHeaderVisible(true).
     */
    public boolean headerVisible;

    public interface OnPoiClickListener {
        void onPoiClicked(int position);
    }

    public PoiAddressAdapter(Context context, List<PoiItem> items, PoiItem poiItem, OnPoiClickListener listener) {
        this.context = context;
        this.items = items;
        this.selectedPoi = poiItem;
        this.listener = listener;
    }

    @Override
    public PoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131493530, parent, false);
        return new PoiViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PoiViewHolder holder, int position) {
        // The item is fetched even for the header row, so index 0 must exist whenever the header
        // is shown. Its title and snippet are then simply not displayed.
        PoiItem poiItem = items.get(position);
        // Both branches set all three visibilities because a holder can be recycled between the
        // header and ordinary rows.
        if (position == 0 && headerVisible) {
            // 头部布局
            holder.titleText.setVisibility(View.GONE);
            holder.subtitleText.setVisibility(View.GONE);
            holder.headerText.setVisibility(View.VISIBLE);
        } else {
            //其余数据
            holder.titleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.GONE);
            holder.titleText.setText(poiItem.getTitle());
            holder.subtitleText.setText(poiItem.getSnippet());
        }

        // 选中标记
        if (null != selectedPoi && !TextUtils.isEmpty(selectedPoi.getPoiId())) {
            // equals is called on the non-empty selected id, so a row with a null id gives false
            // instead of throwing.
            if (selectedPoi.getPoiId().equals(poiItem.getPoiId())) {
                //相同
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        // 点击事件
        holder.container.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                // Only the position is forwarded. With the header shown, tapping it reports 0 like
                // any other row.
                listener.onPoiClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so items.get is never reached on null.
        if (null == items) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * 设置header显示
     * @param visible
     */
    public void setHeaderVisible(boolean visible) {
        // A full refresh is needed because toggling the header changes how row 0 is drawn.
        this.headerVisible = visible;
        notifyDataSetChanged();
    }

    public class PoiViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView headerText;
        public TextView titleText;
        public TextView subtitleText;
        public ImageView selectedIcon;

        public PoiViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(2131298738);
            titleText = itemView.findViewById(2131298740);
            subtitleText = itemView.findViewById(2131298739);
            headerText = itemView.findViewById(2131298741);
            selectedIcon = itemView.findViewById(2131298742);
        }
    }
}
