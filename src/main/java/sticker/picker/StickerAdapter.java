/*
 * Binds a list of stickers into RecyclerView rows. Each row shows an image decoded from a file
 * path, a numbered label and a selection icon, and an optional header view is appended as the
 * final row. View type 0 marks that header and 1 marks sticker rows, so getItemCount,
 * getItemViewType and onCreateViewHolder must stay in agreement. Selection is tracked by position
 * and redrawn through item-change notifications. The styling fields are read at bind time and
 * their setters send no notification, so changes reach only rows bound afterward.
 */
package sticker.picker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;

import java.util.List;

import sticker.base.BaseRecyclerAdapter;

public class StickerAdapter extends BaseRecyclerAdapter<StickerAdapter.StickerViewHolder> {

    public List<Sticker> items;
    /**
     * -1 means no sticker is selected.
     */
    public int selectedPosition = -1;
    public View headerView;
    public int imageResId;
    public Context context;
    public int textColor;
    public int textSize;

    public StickerAdapter(List<Sticker> items, Context context) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        // The header holder has no child views looked up, so binding stops before touching them.
        if (getItemViewType(position) == 0) {
            return;
        }

        String thumb = items.get(position).getPath();
        if (!TextUtils.isEmpty(thumb)) {
            holder.image.setImageBitmap(BitmapFactory.decodeFile(thumb));
        }

        // Labels are one-based: position 0 reads 贴纸1.
        holder.label.setText("贴纸" + String.valueOf(position + 1));

        // Text size, text color and icon are applied only when an icon resource is set, and zero
        // counts as unset for each.
        if (imageResId != 0) {
            if (textSize != 0) {
                holder.label.setTextSize(textSize);
            }

            if (textColor != 0) {
                // textColor holds a color resource id that is resolved here, not a raw color
                // value.
                holder.label.setTextColor(context.getResources().getColor(textColor));
            }

            holder.selectedIcon.setImageResource(imageResId);
        }

        // Visibility is set on every bind because recycled holders keep their previous state.
        if (selectedPosition == position) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header rows reuse the same view instance rather than inflating a new layout.
        if (headerView != null && viewType == 0) {
            return new StickerViewHolder(headerView);
        }
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        return new StickerViewHolder(convertView);
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }


    @Override
    public int getItemCount() {
        // The header adds one row: three stickers plus a header give four positions, with the
        // header at 3.
        return headerView != null ? items.size() + 1 : items.size();
    }

    // The header view, when set, occupies the last position.
    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return 1;
        } else return position != getItemCount() - 1 ? 1 : 0;
    }

    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;

        // Both the old and new rows are refreshed, so one icon hides and the other shows.
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.selectedPosition);
    }

    /**
     * 设置头信息
     */
    public void setHeaderView(View view) {
        this.headerView = view;
        // The count is read after assignment, so this index is the header's new last slot.
        notifyItemInserted(getItemCount() - 1);
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView selectedIcon;
        public TextView label;

        public StickerViewHolder(@NonNull View itemView) {
            super(itemView);
            // For the header, the lookups are skipped and image, selectedIcon and label stay null.
            if (itemView == headerView) {
                return;
            }
            image = itemView.findViewById(R.id.image);
            selectedIcon = itemView.findViewById(R.id.selected_icon);
            label = itemView.findViewById(R.id.label);
        }
    }
}
