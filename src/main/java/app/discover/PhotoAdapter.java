/*
 * Shows a list of image addresses in a RecyclerView, one image per row. Each holder inflates
 * holder_photo and finds its ImageView once. Binding passes the address at that position and the
 * holder's ImageView to GlideImageLoader, which loads the picture.
 */
package app.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.GlideImageLoader;

import com.rendadex.zero.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片适配器
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    public Context context;
    public List<String> images = new ArrayList<>(); // 图片地址列表

    public PhotoAdapter(Context context, List<String> imageList) {
        this.context = context;
        // Keeps the caller's list object itself, replacing the empty list from the field
        // initializer, so later changes the caller makes to that list show after the adapter is
        // notified.
        this.images = imageList;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.holder_photo, parent, false);
        PhotoHolder holder = new PhotoHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // The address at this position is taken straight from the list, so the list must still
        // hold at least getItemCount() entries at bind time.
        GlideImageLoader.loadImage(context, images.get(position), holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return images == null ? 0 : images.size();
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public PhotoHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_photo);
        }
    }
}
