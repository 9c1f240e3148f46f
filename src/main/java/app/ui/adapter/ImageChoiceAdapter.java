/*
 * Shows a list of images and marks one as selected with a check icon and a container background.
 * Each row passes its string from items to GlideImageLoader. selectedPosition starts at 0, so the
 * first image is marked as soon as the list has items. A debounced tap on the image view reports
 * the position to the listener, then stores it and rebinds every row. setSelectedPosition moves
 * the mark without a callback.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.GlideImageLoader;

import com.blankj.utilcode.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择
 */
public class ImageChoiceAdapter extends RecyclerView.Adapter<ImageChoiceAdapter.ChoiceHolder> {
    public Context context;
    public List<String> items = new ArrayList<>();

    /**
     * Starting at 0 marks the first row without any tap. With an empty list there is no row 0, so
     * nothing is marked.
     */
    public int selectedPosition = 0;

    public OnChoiceClickListener listener;

    public interface OnChoiceClickListener {
        void onItemSelected(int position);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public ImageChoiceAdapter(Context context, List<String> items, OnChoiceClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493520, parent, false);
        return new ChoiceHolder(view);
    }

    @Override
    public void onBindViewHolder(ChoiceHolder holder, int position) {
        String imgUrl = items.get(position);
        // Each bind loads this row's image into the holder, so a recycled holder is pointed at the
        // current string.
        GlideImageLoader.loadImage(context, imgUrl, holder.imageView);
        //改变样式
        if (selectedPosition == position) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.container.setBackgroundResource(2131230856);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.container.setBackgroundResource(2131100193);
        }

        // 监听
        holder.imageView.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                // The listener runs before selectedPosition changes, so inside the callback the
                // field still holds the previous choice.
                listener.onItemSelected(position);
                selectedPosition = position;
                notifyDataSetChanged();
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

    public class ChoiceHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView checkIcon;
        public FrameLayout container;

        public ChoiceHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(2131298714);
            imageView = itemView.findViewById(2131298716);
            checkIcon = itemView.findViewById(2131298715);
        }
    }
}
