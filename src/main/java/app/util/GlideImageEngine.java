/*
 * Implements the picture library's image-loading hooks with Glide for GIFs, rounded folder
 * thumbnails, square grid thumbnails and full previews. Every request is bound to the context from
 * the app singleton's getContext(). The preview variants decode a bitmap and decide for each image
 * whether it is a long image. Long images go to a SubsamplingScaleImageView with zoom and pan,
 * others go to the plain ImageView, and only one of the two stays visible. One preview variant
 * also reports loading start and end through the library's callback.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.rendadex.zero.app.ZeroAppliction;

/**
 * @describe 图片加载引擎实现类
 */
public class GlideImageEngine implements ImageEngine {
    /**
     * Created on first use with double-checked locking, then the same instance is returned on
     * every call.
     */
    public static GlideImageEngine getInstance() {
        if (instance == null) {
            synchronized (GlideImageEngine.class) {
                if (instance == null) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }

    public static GlideImageEngine instance;

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif makes Glide decode the url as an animated GIF, so data that is not a GIF fails to
        // load here.
        com.bumptech.glide.RequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> request = com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext())
                .asGif();
        request.load(url);
        request.into(imageView);
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext()).asBitmap();
        request.load(url);
        // The 180x180 target scaled by the 0.5 multiplier decodes at about 90x90 after the center
        // crop, with the library's placeholder shown while loading.
        request.override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(com.luck.picture.lib.R.drawable.picture_image_placeholder))
                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap loadedImage) {
                        // setResource is overridden so the bitmap is wrapped in a
                        // RoundedBitmapDrawable with 8-pixel corners instead of being set
                        // directly. The resources come from the context argument.
                        androidx.core.graphics.drawable.RoundedBitmapDrawable factory = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(context.getResources(), loadedImage);
                        factory.setCornerRadius(8f);
                        imageView.setImageDrawable(factory);
                    }
                });
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells are center-cropped to 200x200, with the library's placeholder shown while
        // loading.
        com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext())
                .load(url)
                .override(200, 200)
                .centerCrop()
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(com.luck.picture.lib.R.drawable.picture_image_placeholder))
                .into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // A plain load with Glide's default sizing and no placeholder.
        com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext()).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext()).asBitmap();
        request.load(url);
        request.into(new com.bumptech.glide.request.target.ImageViewTarget<Bitmap>(imageView) {
            // The loading indicator is shown on start and hidden on failure or when a resource
            // arrives, so each start is matched by exactly one hide.
            @Override
            public void onLoadFailed(@Nullable Drawable placeholder) {
                super.onLoadFailed(placeholder);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onLoadStarted(@Nullable Drawable errorDrawable) {
                super.onLoadStarted(errorDrawable);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // The indicator is hidden before the null check because setResource also receives
                // null when the request is cleared. In that case both views keep their current
                // visibility and content.
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (resource != null) {
                    // MediaUtils decides from width and height alone. The flag sets the two views'
                    // visibility in opposite ways, so exactly one of them shows.
                    boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                    if (isLongImg) {
                        // 长图用可缩放控件显示
                        longImageView.setQuickScaleEnabled(true);
                        // Zoom and pan are enabled with a 100 ms double-tap zoom; the scale type
                        // and double-tap dpi values are passed straight to the view.
                        longImageView.setZoomEnabled(true);
                        longImageView.setPanEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(2);
                        longImageView.setDoubleTapZoomDpi(2);
                        // The long image starts from a state with scale 0, center (0,0) and
                        // orientation 0.
                        longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0.0F, new PointF(0.0F, 0.0F), 0));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }
            }
        });
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView) {
        com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext()).asBitmap();
        request.load(url);
        request.into(new com.bumptech.glide.request.target.ImageViewTarget<Bitmap>(imageView) {

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // This variant behaves like the one above but has no loading callbacks. A null
                // resource, delivered when the request is cleared, leaves both views untouched.
                if (resource != null) {
                    boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                    if (isLongImg) {
                        // 长图用可缩放控件显示
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setPanEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(2);
                        longImageView.setDoubleTapZoomDpi(2);
                        longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0.0F, new PointF(0.0F, 0.0F), 0));
                    } else {
                        imageView.setImageBitmap(resource);
                    }

                }
            }
        });
    }
}
