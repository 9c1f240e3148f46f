/*
 * Lists picture edit options in a RecyclerView, each with a name and a drawable resource id from
 * EditPicBean. A tap on an item's container reaches the OnEditItemClickListener given to the
 * constructor. The tap is debounced through ClickUtils, so quick repeat taps are dropped. The list
 * is held by reference, so changes to it need a notify call before they appear.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.EditPicBean;

import com.blankj.utilcode.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class PicEditAdapter extends RecyclerView.Adapter<PicEditAdapter.PicEditViewHolder> {
    public Context context;
    public OnEditItemClickListener listener;
    public List<EditPicBean> pics = new ArrayList<>();

    public PicEditAdapter(Context context, List<EditPicBean> pics, OnEditItemClickListener listener) {
        this.context = context;
        this.pics = pics;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final PicEditViewHolder holder, final int position) {
        EditPicBean bean = pics.get(position);
        holder.nameView.setText(bean.name);
        // bean.image is a drawable resource id, set directly with no async loading.
        holder.imageView.setImageResource(bean.image);

        // A new debounced listener is attached on every bind and reports the index this holder was
        // bound at.
        holder.container.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public PicEditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pic_edit, parent, false);
        return new PicEditViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 items.
        return pics == null ? 0 : pics.size();
    }

    public class PicEditViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView imageView;
        public TextView nameView;

        public PicEditViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.pic_edit_item_container);
            imageView = view.findViewById(R.id.pic_edit_item_image);
            nameView = view.findViewById(R.id.pic_edit_item_name);
        }
    }

    /**
     * Receives the index of the tapped item as it was when bound.
     */
    public interface OnEditItemClickListener {

        void onItemClick(int position);
    }
}
