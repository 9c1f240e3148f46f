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
        e.g.a.h_2<e.g.a.m.r.h.c_2> request = e.g.a.b_2.t(ZeroAppliction.getInstance().getContext())
                .m();
        request.E0(url);
        request.w0(imageView);
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        e.g.a.h_2<Bitmap> request = e.g.a.b_2.t(ZeroAppliction.getInstance().getContext()).j();
        request.E0(url);
        request.S(180, 180)
                .c()
                .c0(0.5f)
                .a(new e.g.a.q.h_2()
                        .T(com.luck.picture.lib.R.drawable.picture_image_placeholder))
                .t0(new e.g.a.q.l.b_2(imageView) {
                    @Override
                    public void o(Bitmap loadedImage) {
                        b.j.c.o.c_2 factory = b.j.c.o.d_2.a(context.getResources(), loadedImage);
                        factory.e(8f);
                        imageView.setImageDrawable(factory);
                    }
                });
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        e.g.a.b_2.t(ZeroAppliction.getInstance().getContext())
                .y(url)
                .S(200, 200)
                .c()
                .a(new e.g.a.q.h_2()
                        .T(com.luck.picture.lib.R.drawable.picture_image_placeholder))
                .w0(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        e.g.a.b_2.t(ZeroAppliction.getInstance().getContext()).y(url).w0(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        e.g.a.h_2<Bitmap> request = e.g.a.b_2.t(ZeroAppliction.getInstance().getContext()).j();
        request.E0(url);
        request.t0(new e.g.a.q.l.f_2<Bitmap>(imageView) {
            @Override
            public void d(@Nullable Drawable placeholder) {
                super.d(placeholder);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void e(@Nullable Drawable errorDrawable) {
                super.e(errorDrawable);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void o(@Nullable Bitmap resource) {
                if (callback != null) {
                    callback.onHideLoading();
                }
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

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView) {
        e.g.a.h_2<Bitmap> request = e.g.a.b_2.t(ZeroAppliction.getInstance().getContext()).j();
        request.E0(url);
        request.t0(new e.g.a.q.l.f_2<Bitmap>(imageView) {

            @Override
            public void o(@Nullable Bitmap resource) {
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
