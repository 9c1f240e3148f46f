/*
 * Shows up to three picked pictures, plus a trailing add tile while fewer than three are held. The
 * PicBean list is shared with the caller. Deleting a picture removes it here and rebinds the list,
 * while adding and opening pictures are handed to PicActionListener.
 */
package app.mine.release;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.PicBean;

import java.util.ArrayList;
import java.util.List;

import app.util.GlideImageLoader;

public class PicAdapter extends RecyclerView.Adapter<PicAdapter.PicViewHolder> {

    public Context context;
    public List<PicBean> pics = new ArrayList<>();
    public PicActionListener listener;

    public interface PicActionListener {
        void onAddClick();

        void onPicClick(int position);
    }

    public PicAdapter(Context context, List<PicBean> pics, PicActionListener listener) {
        this.context = context;
        this.pics = pics;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final PicViewHolder holder, int position) {
        // The position equal to pics.size() is the extra add tile. It exists only while fewer than
        // three pictures are held, shows a fixed resource image and hides the delete badge.
        if (position == pics.size()) {
            GlideImageLoader.loadResImage(context, R.mipmap.ic_release_picture, holder.picView);
            holder.deleteView.setVisibility(View.GONE);
        } else {
            PicBean picBean = pics.get(position);
            GlideImageLoader.loadImage(context, picBean.path, holder.picView);
            holder.deleteView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_release_pic, parent, false);
        final PicViewHolder holder = new PicViewHolder(view);
        holder.picView.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Uses the same position test as binding: the add slot calls onAddClick, and any
                // other slot reports its index.
                if (holder.getLayoutPosition() == pics.size()) {
                    listener.onAddClick();
                } else {
                    listener.onPicClick(holder.getLayoutPosition());
                }
            }
        });
        holder.deleteView.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Removes the picture directly from the shared list. Rebinding rebuilds the add
                // tile, which reappears once the count drops below three.
                pics.remove(holder.getLayoutPosition());
                notifyDataSetChanged();
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // For example, 2 pictures give 3 rows with the last one the add tile, and 3 pictures give
        // 3 rows with no add tile.
        if (pics == null) return 0;
        if (pics.size() < 3) {
            return pics.size() + 1;
        } else {
            return pics.size();
        }
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {

        public ImageView picView;
        public ImageView deleteView;

        public PicViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_item_release_pic);
            deleteView = itemView.findViewById(R.id.iv_item_release_pic_delete);
        }
    }
}
