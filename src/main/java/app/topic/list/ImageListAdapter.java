/*
 * Shows a list of image address strings in a RecyclerView, one image view per row. The adapter
 * keeps the caller's list by reference, so changes the caller makes appear once the adapter is
 * notified. Each bind passes the string at that position, with the row's image view, to the shared
 * Glide loader.
 */
package app.topic.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;

import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {

    private Context context;
    private List<String> images = new ArrayList<>();

    public ImageListAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }


    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Runs for each visible position; the row's image view is handed to the loader on every
        // bind, so a recycled row is given the new item's image.
        GlideImageLoader.loadImageWithPlaceholder(context, images.get(position), holder.image);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_image_list, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The constructor accepts a null list, and it is reported as zero rows so RecyclerView
        // never asks to bind from it.
        if (images == null) {
            return 0;
        }
        return images.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
