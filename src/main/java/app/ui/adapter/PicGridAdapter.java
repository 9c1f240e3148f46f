/*
 * Shows the pictures in pics in a RecyclerView grid, followed by an add slot while fewer than
 * ConstantCodes.MAX_PIC_COUNT pictures are present. The add slot is not stored in pics; it is the
 * extra index equal to pics.size(). Binding, clicks and onItemMove all test for that index. Taps
 * go to PicActionListener and long presses go to OnStartDragListener to begin a drag.
 * PicDragCallback then calls onItemMove as the dragged item passes others.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ConstantCodes;
import app.util.GlideImageLoader;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.PicBean;

import com.blankj.utilcode.util.ClickUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PicGridAdapter extends RecyclerView.Adapter<PicGridAdapter.PicViewHolder> {
    public Context context;
    public PicActionListener listener;
    public OnStartDragListener dragListener;

    /**
     * Held by reference, and onItemMove reorders this same list in place.
     */
    public List<PicBean> pics = new ArrayList<>();

    public PicGridAdapter(Context context, List<PicBean> pics, PicActionListener listener, OnStartDragListener dragListener) {
        this.context = context;
        this.pics = pics;
        this.listener = listener;
        this.dragListener = dragListener;
    }

    public void onItemMove(int fromPosition, int toPosition) {
        // 未满时最后一项是添加按钮,不能拖到该位置
        if (pics.size() < ConstantCodes.MAX_PIC_COUNT && toPosition == pics.size()) {
            return;
        }
        // Adjacent swaps move one item to toPosition and shift the items between them by one. For
        // example, moving [a, b, c] from 0 to 2: swapping 0 and 1 gives [b, a, c], then swapping 1
        // and 2 gives [b, c, a]. This matches what notifyItemMoved(0, 2) reports.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(pics, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(pics, i, i - 1);
            }
        }
        // The notification comes after the reorder, so the RecyclerView animates the same move the
        // data made.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onBindViewHolder(final PicViewHolder holder, final int position) {
        // Index pics.size() exists only below the cap and is the add slot, so no image is loaded
        // there and the add background is used.
        if (position == pics.size()) {
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.container.setBackgroundResource(R.drawable.ic_add_pic_bg);
        } else {
            // Visibilities and background are reset here because a recycled holder may last have
            // been the add slot.
            holder.imageView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.GONE);
            holder.container.setBackgroundResource(R.drawable.ic_upload_picture_bg);
            GlideImageLoader.loadImage(context, pics.get(position).path, holder.imageView);
        }
        holder.container.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (position == pics.size()) {
                    listener.onAddClick();
                } else {
                    // Picture taps report holder.getAdapterPosition(), the holder's index at tap
                    // time.
                    listener.onPicClick(holder.getAdapterPosition());
                }
            }
        });
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only a long press starts a drag, since PicDragCallback turns off its own
                // long-press dragging.
                dragListener.onStartDrag(holder);
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_release_pic, parent, false);
        return new PicViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (pics == null) return 0;
        // For example, if the cap were 9: 3 pictures give 4 items, with the fourth as the add
        // slot, and 9 pictures give 9 items with no slot.
        return pics.size() < ConstantCodes.MAX_PIC_COUNT ? pics.size() + 1 : pics.size();
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public ImageView imageView;
        public ImageView deleteView;

        public PicViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.release_pic_container);
            imageView = view.findViewById(R.id.release_pic_image);
            deleteView = view.findViewById(R.id.release_pic_delete);
        }
    }

    public interface PicActionListener {

        void onAddClick();

        void onPicClick(int position);
    }

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }
}
