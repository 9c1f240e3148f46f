/*
 * Banner adapter whose items are plain image URL strings. Each page is a bare ImageView that fills
 * the banner and is center-cropped, and onBindView hands the page's URL to GlideImageLoader
 * together with the stored context.
 */
package app.market.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.GlideImageLoader;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<String, ImageBannerAdapter.ImageViewHolder> {
    /**
     * Kept from the constructor and used only when onBindView loads an image.
     */
    public Context context;

    public ImageBannerAdapter(Context context, List<String> imager) {
        super(imager);
        this.context = context;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The created ImageView is the page root, so its LayoutParams must be set here to make it
        // fill the page.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageViewHolder(imageView);
    }

    @Override
    public void onBindView(ImageViewHolder holder, String data, int position, int size) {
        // Holders are reused across pages, so every bind reloads the image; otherwise a page could
        // briefly show an earlier page's picture.
        GlideImageLoader.loadImage(context, data, holder.imageView);
    }
}
