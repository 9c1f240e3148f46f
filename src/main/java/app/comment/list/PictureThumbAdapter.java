/*
 * Shows a row of picture thumbnails and highlights the selected one. onBindViewHolder loads
 * thumbnailUrl and gives the container a highlight background only when its position equals
 * selectedPosition. Tapping a thumbnail first reports the position to the OnItemSelectListener,
 * then calls setSelectedPosition, which stores the position and rebinds every row so the old
 * highlight clears. Callers can also call setSelectedPosition directly to move the highlight
 * without a listener callback.
 */
package app.comment.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.ReleasePictureBean;

import app.util.GlideImageLoader;

import common.click.ViewClickHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片缩略图
 */
public class PictureThumbAdapter extends RecyclerView.Adapter<PictureThumbAdapter.PictureThumbViewHolder> {

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    public OnItemSelectListener listener;
    public List<ReleasePictureBean> items = new ArrayList<>();
    public Context context;
    /**
     * -1 matches no row, so nothing is highlighted until a selection is set.
     */
    public int selectedPosition = -1;

    public PictureThumbAdapter(Context context, List<ReleasePictureBean> items, OnItemSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public class PictureThumbViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;

        public ImageView thumbnail;

        public PictureThumbViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.thumb_select);
            thumbnail = view.findViewById(R.id.pressthumb);
        }
    }

    /**
     * 将数据和控件绑定
     */
    @Override
    public void onBindViewHolder(PictureThumbViewHolder holder, final int position) {
        ReleasePictureBean pictureBean = items.get(position);
        GlideImageLoader.loadImage(context, pictureBean.thumbnailUrl, holder.thumbnail);
        // Both branches set a background, so a reused holder never keeps a previous row's
        // highlight.
        if (selectedPosition == position) {
            holder.container.setBackgroundResource(R.drawable.small_press_thumb_view);
        } else {
            holder.container.setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    public PictureThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.picture_thumb_item, parent, false);
        PictureThumbViewHolder holder = new PictureThumbViewHolder(view);
        holder.thumbnail.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The listener runs before the highlight moves, so during the callback
                // selectedPosition still holds the previous value; listener must be non-null.
                listener.onItemSelected(holder.getLayoutPosition());
                setSelectedPosition(holder.getLayoutPosition());
            }
        });
        return holder;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Which row was highlighted before is not tracked, so every row is rebound to clear the
        // old highlight and draw the new one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero thumbnails.
        if (items == null) {
            return 0;
        }
        return items.size();
    }
}
