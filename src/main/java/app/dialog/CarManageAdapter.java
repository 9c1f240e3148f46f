/*
 * Binds the car-management rows and sends each row's button taps back to a CarActionListener,
 * passing the row's adapter position. The adapter holds the caller's list by reference and never
 * changes it itself, so the owner changes the list and then calls notifyDataSetChanged. One
 * editMode flag, flipped through setEditMode, switches every row between delete/move-to-first
 * buttons and pin/unpin tags. showTypeTags decides whether those tags appear at all outside edit
 * mode.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.LiveCarListBean;

import com.blankj.utilcode.util.ClickUtils;
import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CarManageAdapter extends RecyclerView.Adapter<CarManageAdapter.CarViewHolder> {
    private Context context;
    /**
     * The constructor replaces this initial list with the caller's list, and getItemCount copes if
     * that list is null.
     */
    private List<LiveCarListBean> cars = new ArrayList<>();
    private boolean editMode = false;
    private CarActionListener listener;
    /**
     * When false, both pin tags stay hidden in normal mode, though their click listeners are still
     * attached.
     */
    private boolean showTypeTags;

    public CarManageAdapter(Context context, List<LiveCarListBean> cars, CarActionListener l, boolean showTypeTags) {
        this.context = context;
        this.cars = cars;
        this.listener = l;
        this.showTypeTags = showTypeTags;
    }

    @Override
    public void onBindViewHolder(CarViewHolder holder, int position) {
        LiveCarListBean liveCarListBean = cars.get(position);
        // The index is 1-based, e.g. position 0 shows "1". It is turned into a String first
        // because setText(int) would read the number as a string resource id.
        holder.tvIndex.setText("" + (position + 1));
        GlideImageLoader.loadImageWithSize(liveCarListBean.seriesImage, R.mipmap.logo_car_empty, holder.ivLogo);
        holder.tvCarName.setText(liveCarListBean.seriesName);
        // A null or empty price hides the prefix together with the price, so no bare label is
        // left.
        if (TextUtils.isEmpty(liveCarListBean.price)) {
            holder.tvPrefix.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.GONE);
        } else {
            holder.tvPrefix.setVisibility(View.VISIBLE);
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvPrice.setText(liveCarListBean.price);
        }
        // Edit mode hides both pin tags whatever the row's type, so only delete and move-to-first
        // can be tapped.
        if (editMode) {
            holder.tvTop.setVisibility(View.GONE);
            holder.tvSetTop.setVisibility(View.GONE);
            holder.llSetFirst.setVisibility(View.VISIBLE);
            holder.llDelete.setVisibility(View.VISIBLE);
            holder.llSetFirst.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View view) {
                   // The position is captured at bind time. It stays current because the owner
                   // calls notifyDataSetChanged after each list change, which rebinds every row.
                   listener.onMoveToFirst(position);
                }
            });
            holder.llDelete.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View view) {
                    listener.onDelete(position);
                }
            });
        } else {
            holder.llSetFirst.setVisibility(View.GONE);
            holder.llDelete.setVisibility(View.GONE);
            // Type 1 shows the pinned tag, whose tap cancels the pin; type 0 shows the set-pin
            // tag.
            if (showTypeTags) {
                switch (liveCarListBean.type) {
                    case 0:
                        holder.tvTop.setVisibility(View.GONE);
                        holder.tvSetTop.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        holder.tvTop.setVisibility(View.VISIBLE);
                        holder.tvSetTop.setVisibility(View.GONE);
                        break;
                }
            } else {
                holder.tvTop.setVisibility(View.GONE);
                holder.tvSetTop.setVisibility(View.GONE);
            }
            // These listeners are attached even when the tags are GONE; a gone view gets no taps,
            // so they only fire when shown.
            holder.tvTop.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View view) {
                    listener.onCancelTop(position);
                }
            });
            holder.tvSetTop.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View view) {
                    listener.onSetTop(position);
                }
            });
        }
    }

    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_car_manage, viewGroup, false);
        return new CarViewHolder(itemView);
    }

    /**
     * The mode changes every row's buttons, so the whole list is rebound rather than single items.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (this.cars == null) {
            return 0;
        } else {
            return this.cars.size();
        }
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding does no view searches.
     */
    class CarViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex, tvPrice, tvPrefix, tvCarName, tvTop, tvSetTop;
        ImageView ivLogo;
        LinearLayout llDelete, llSetFirst;

        CarViewHolder(View v) {
            super(v);
            tvIndex = v.findViewById(R.id.tv_index);
            ivLogo = v.findViewById(R.id.iv_logo);
            tvCarName = v.findViewById(R.id.tv_carname);
            tvPrefix = v.findViewById(R.id.tv_price_prefix);
            tvPrice = v.findViewById(R.id.tv_price);
            tvTop = v.findViewById(R.id.tv_top);
            tvSetTop = v.findViewById(R.id.tv_set_top);
            llSetFirst=v.findViewById(R.id.ll_set_first);
            llDelete = v.findViewById(R.id.ll_delete);
        }
    }

    /**
     * Every callback gets the position the row had when it was last bound, and the implementer
     * decides how to apply the action.
     */
    public interface CarActionListener {
        void onDelete(int position);
        void onCancelTop(int position);
        void onSetTop(int position);
        void onMoveToFirst(int position);
    }
}
