/*
 * Binds a list of image path strings to rows inflated from item_image. Each path is loaded into
 * the row's ImageView through GlideImageLoader, and a debounced tap hands that same path back to
 * the listener. The list given to the constructor is read directly on every bind, so the caller
 * owns it and must notify the adapter after changing it.
 */
package app.live.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;

import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder>{
    public Context context;
    /**
     * The constructor replaces this default with the caller's list, which may be null;
     * getItemCount handles that case.
     */
    public List<String> items = new ArrayList<>();
    public OnImageClickListener listener;
    
    public ImageListAdapter(Context context, List<String> items, OnImageClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        String item = items.get(position);
        GlideImageLoader.loadImage(context, item, holder.imageView);

        // A new listener is set on every bind and replaces the one left by the holder's previous
        // item, so a tap on a recycled row always reports the path now shown. Debouncing drops
        // rapid repeat taps.
        holder.imageView.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                listener.onItemClick(item);
            }
        });
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //同类型的基础Item，指定所加载的布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        if (items == null) return 0;
        return items.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_live_image);
        }
    }

    public interface OnImageClickListener{
        void onItemClick(String path);
    }
}
