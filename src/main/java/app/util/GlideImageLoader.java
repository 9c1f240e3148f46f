/*
 * Static Glide helpers that load resource ids, bitmaps, paths or urls into ImageViews, view
 * backgrounds or a bitmap callback, plus a helper that crops a bitmap to a circle. Most helpers
 * bind the request to the app singleton's context rather than the context argument. Most also
 * share one resource id for both placeholder and error image; loadImageWithSize takes its id from
 * the caller, and loadImageWithPlaceholder uses a different one. The variants differ in sizing,
 * caching, GIF handling and transformation. FilterUtils uses loadBitmapCallback to obtain the full
 * bitmap before filtering it.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendadex.zero.app.ZeroAppliction;

import org.jetbrains.annotations.NotNull;

/** Glide图片加载工具类  */

public class GlideImageLoader {

    
    /**
     * 加载本地资源图片(Resource资源)
     * @param context 应用程序上下文
     * @param resId 图片的资源ID
     * @param imageView 图片显示控件
     */
    public static void loadResImage(Context context, int resId, ImageView imageView) {
        // The same resource id serves as placeholder while loading and as the image shown on
        // failure.
        com.bumptech.glide.request.RequestOptions option = new com.bumptech.glide.request.RequestOptions()
                .placeholder(2131624186)//占位图
                .error(2131624186);//错误时显示的图片

        com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext())
                .load(resId)
                .apply(option)
                .into(imageView);
    }


    /**
     * 加载Bitmap
     * @param context 应用上下文
     * @param bitmap 图片的bitmap
     * @param imageView 显示图片的控件
     */
    public static void loadBitmapImage(Context context, Bitmap bitmap, ImageView imageView) {
        com.bumptech.glide.request.RequestOptions option = new com.bumptech.glide.request.RequestOptions()
                .placeholder(2131624186)//占位图
                .error(2131624186);//错误时显示的图片

        // The bitmap is passed to Glide directly as the model, so the options still apply to it.
        com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext())
                .load(bitmap)
                .apply(option)
                .into(imageView);
    }

    /**
     * 加载图片
     * @param context    上下文
     * @param path        图片的url或path
     * @param imageView  显示图片的控件
     */
    public static void loadImage(Context context,String path, ImageView imageView) {
        com.bumptech.glide.request.RequestOptions option = new com.bumptech.glide.request.RequestOptions()
                .placeholder(2131624186)//占位图
                .error(2131624186);//错误时显示的图片

        com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext())
                .load(path)
                .apply(option)
                .into(imageView);
    }

    
    /**
     * 加载图片并获取Bitmap结果
     */
    public static void loadBitmapCallback(Context context, String path, BitmapCallback callback) {
        com.bumptech.glide.request.RequestOptions option = new com.bumptech.glide.request.RequestOptions()
                .placeholder(2131624186)//占位图
                .error(2131624186);//错误时显示的图片
        // asBitmap delivers a decoded Bitmap instead of a Drawable. SimpleTarget's no-argument
        // constructor requests the original image size.
        com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext())
                .asBitmap();
        request.load(path);
        request.apply(option)
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        // Only success is forwarded. On failure the callback is never invoked, and
                        // callback must be non-null.
                        callback.onBitmapReady(bitmap);
                    }
                });
    }

    public interface BitmapCallback{
        /**
         * 图片加载完成后的回调
         */
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * 加载图片
     * @param url1  图片的url
     * @param imageView 显示图片的控件
     * @param resId 占位图
     */
    public static void loadImageWithSize(String url1, int resId, ImageView imageView) {
        // The caller's resId serves as both the placeholder and the error image.
        com.bumptech.glide.request.RequestOptions option = new com.bumptech.glide.request.RequestOptions()
                    .placeholder(resId)//占位图
                    .error(resId);//错误时显示的图片

        com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext())
                .load(url1)
                .apply(option)
                .into(imageView);
    }

    public static void loadImage200(String path, ImageView imageView) {
        // Unlike the other helpers, this request is tied to the ImageView itself, and it is
        // limited to 200x200 with no placeholder.
        com.bumptech.glide.Glide.with(imageView).load(path).override(200, 200).into(imageView);
    }

    /**
     * 加载图片
     * @param path      图片的url或path
     * @param imageView 显示图片的控件
     */
    public static void loadImageNoContext(String path, ImageView imageView) {
        // Passing null is harmless here because loadImage takes its context from the app singleton
        // and never reads this argument.
        loadImage(null,path, imageView);
    }

    public static void loadBackground(String url, final ImageView imageView) {
        // Only the ready and cleared events are handled, and CustomTarget's own start and failure
        // handlers do nothing. As a result, the placeholder and error drawables set below reach
        // the background only through onLoadCleared, which receives the placeholder.
        com.bumptech.glide.request.target.CustomTarget<Drawable> simpleTarget = new com.bumptech.glide.request.target.CustomTarget<Drawable>() {

            @Override
            public void onLoadCleared(@Nullable @org.jetbrains.annotations.Nullable Drawable errorDrawable) {
                imageView.setBackground(errorDrawable);
            }
            @Override
            public void onResourceReady(@NonNull @NotNull Drawable resource, @Nullable @org.jetbrains.annotations.Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                imageView.setBackground(resource);
            }
        };

        com.bumptech.glide.request.RequestOptions option = new com.bumptech.glide.request.RequestOptions()
                .placeholder(2131624186)//占位图
                .error(2131624186);//错误时显示的图片

        com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext())
                .load(url)
                .apply(option)
                .into(simpleTarget);
    }

    /**
     * 加载图片
     * @param path      图片的url或path
     * @param imageView 显示图片的控件 */
    public static void loadImageNoAnimation(Context context, String path, final ImageView imageView) {
        // dontAnimate makes Glide decode GIF sources as still images.
        com.bumptech.glide.request.RequestOptions option = new com.bumptech.glide.request.RequestOptions()
                .placeholder(2131624186)//占位图
                .error(2131624186)//错误时显示的图片
                .dontAnimate();

        com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext())
                .load(path)
                .apply(option)
                .into(imageView);
    }

    /**
     * 加载图片
     * @param path      图片的url或path
     * @param imageView 显示图片的控件 */
    public static void loadImageWithPlaceholder(Context context, String path, final ImageView imageView) {
        // Uses a different resource id for placeholder and error than the other helpers.
        com.bumptech.glide.request.RequestOptions option = new com.bumptech.glide.request.RequestOptions()
                .placeholder(2131624179)//占位图
                .error(2131624179);//错误时显示的图片

        com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext())
                .load(path)
                    .apply(option)
                    .into(imageView);
    }

    public static void loadImageDirect(String path, final ImageView imageView) {
        // No options at all: no placeholder, no error image and no size limit.
        com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext())
                .load(path)
                .into(imageView);
    }

    public static void loadBlurredImage(Context context,String path,ImageView imageView){
        // BlurTransformation extends CenterCrop, so the image is first cropped to the view's size
        // and then blurred at half that size. The context given here is the one the blur uses for
        // RenderScript.
        com.bumptech.glide.request.BaseRequestOptions option = com.bumptech.glide.request.RequestOptions.bitmapTransform(new BlurTransformation(context));
        option.placeholder(2131624186);//占位图
        option.error(2131624186);//错误时显示的图片
        com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext())
                .load(path)
                .apply(option)
                .into(imageView);
    }

    public static void loadImageNoCache(Context context,String path, ImageView imageView) {
        com.bumptech.glide.request.RequestOptions option = new com.bumptech.glide.request.RequestOptions()
                .placeholder(2131624186)//占位图
                .error(2131624186)//错误时显示的图片
                .centerCrop();
        // Skipping both caches makes every call decode from the source again, so a changed file at
        // the same path shows at once.
        com.bumptech.glide.Glide.with(ZeroAppliction.getInstance().getContext())
                .load(path)
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .apply(option)
                .into(imageView);
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        // Scales the bitmap to a fixed 400x400, which stretches non-square images, then masks it
        // to a circle. r = 400 / 2 = 200, so the circle is centered at (200,200) and touches all
        // four edges.
        int width = 400;
        int height = 400;
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        float r = width / 2;

        canvas.drawCircle(0 + r, 0 + r, r, paint);
        // The opaque circle is drawn first, and SRC_IN then keeps bitmap pixels only where the
        // circle is, leaving the corners transparent. reset clears the anti-alias flag before the
        // bitmap is drawn, so only the circle's edge is smoothed.
        paint.reset();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }


}
