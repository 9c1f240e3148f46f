/*
 * Shows pictures as full-size pages in a Banner carousel and opens a full-screen viewer when one
 * is tapped. onCreateHolder builds a bare ImageView that fills the page and is cropped to its
 * centre. onBindView loads the picture's originalPictureUrl into it and sets a click listener. On
 * click, the whole pictures list is converted to CarStylePicture entries and sent to
 * ImageScanAction together with the tapped position.
 */
package app.comment.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.entity.CarStylePicture;
import com.rendadex.zero.entity.ReleasePictureBean;
import com.rendadex.zero.view.photoview.ImageScanAction;
import com.youth.banner.adapter.BannerAdapter;

import app.util.GlideImageLoader;

import common.click.ViewClickHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片详情Banner
 */
public class PictureBannerAdapter extends BannerAdapter<ReleasePictureBean, PictureBannerAdapter.PictureViewHolder> {

    public Context context;
    /**
     * The same list given to BannerAdapter, kept here so the click handler can send every picture
     * and not just the bound one.
     */
    public List<ReleasePictureBean> pictures = new ArrayList<>();

    public PictureBannerAdapter(Context context, List<ReleasePictureBean> pictures) {
        super(pictures);
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public void onBindView(PictureViewHolder holder, ReleasePictureBean data, int position, int size) {
        GlideImageLoader.loadImage(context, data.originalPictureUrl, holder.image);
        // Each bind replaces the ImageView's previous listener, so the position captured here
        // belongs to the picture now shown.
        holder.image.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ArrayList<CarStylePicture> list = new ArrayList<>();
                // Only originalPictureUrl is copied; the viewer gets URLs in the same order as
                // pictures.
                for (ReleasePictureBean picture : pictures) {
                    CarStylePicture carStylePicture = new CarStylePicture();
                    carStylePicture.setUrl(picture.originalPictureUrl);
                    list.add(carStylePicture);
                }
                Intent intent = new Intent(context, ImageScanAction.class);
                intent.putExtra("list", list);
                // Pairs with the list above. Example: tapping the third page sends index 2 with
                // all the URLs, so the viewer can open at that picture.
                intent.putExtra("index", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public PictureViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // The ImageView is created in code with MATCH_PARENT in both directions, so the picture
        // fills the banner page.
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PictureViewHolder(image);
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public PictureViewHolder(@NonNull ImageView imageView) {
            super(imageView);
            this.image = imageView;
        }
    }
}
