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
        e.g.a.q.h_2 option = new e.g.a.q.h_2()
                .T(2131624186)//占位图
                .h(2131624186);//错误时显示的图片

        e.g.a.b_2.t(ZeroAppliction.getInstance().getContext())
                .w(resId)
                .a(option)
                .w0(imageView);
    }


    /**
     * 加载Bitmap
     * @param context 应用上下文
     * @param bitmap 图片的bitmap
     * @param imageView 显示图片的控件
     */
    public static void loadBitmapImage(Context context, Bitmap bitmap, ImageView imageView) {
        e.g.a.q.h_2 option = new e.g.a.q.h_2()
                .T(2131624186)//占位图
                .h(2131624186);//错误时显示的图片

        e.g.a.b_2.t(ZeroAppliction.getInstance().getContext())
                .t(bitmap)
                .a(option)
                .w0(imageView);
    }

    /**
     * 加载图片
     * @param context    上下文
     * @param path        图片的url或path
     * @param imageView  显示图片的控件
     */
    public static void loadImage(Context context,String path, ImageView imageView) {
        e.g.a.q.h_2 option = new e.g.a.q.h_2()
                .T(2131624186)//占位图
                .h(2131624186);//错误时显示的图片

        e.g.a.b_2.t(ZeroAppliction.getInstance().getContext())
                .y(path)
                .a(option)
                .w0(imageView);
    }

    
    /**
     * 加载图片并获取Bitmap结果
     */
    public static void loadBitmapCallback(Context context, String path, BitmapCallback callback) {
        e.g.a.q.h_2 option = new e.g.a.q.h_2()
                .T(2131624186)//占位图
                .h(2131624186);//错误时显示的图片
        e.g.a.h_2<Bitmap> request = e.g.a.b_2.t(ZeroAppliction.getInstance().getContext())
                .j();
        request.E0(path);
        request.a(option)
                .t0(new e.g.a.q.l.h_2<Bitmap>() {
                    @Override
                    public void b(@NonNull Bitmap bitmap, @Nullable e.g.a.q.m.b_2<? super Bitmap> transition) {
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
        e.g.a.q.h_2 option = new e.g.a.q.h_2()
                    .T(resId)//占位图
                    .h(resId);//错误时显示的图片

        e.g.a.b_2.t(ZeroAppliction.getInstance().getContext())
                .y(url1)
                .a(option)
                .w0(imageView);
    }

    /**
     * 加载图片
     * @param path      图片的url或path
     * @param imageView 显示图片的控件
     */
    public static void loadImageNoContext(String path, ImageView imageView) {
        loadImage(null,path, imageView);
    }

    public static void loadBackground(String url, final ImageView imageView) {
        e.g.a.q.l.c_2<Drawable> simpleTarget = new e.g.a.q.l.c_2<Drawable>() {

            @Override
            public void g(@Nullable @org.jetbrains.annotations.Nullable Drawable errorDrawable) {
                imageView.setBackground(errorDrawable);
            }
            @Override
            public void b(@NonNull @NotNull Drawable resource, @Nullable @org.jetbrains.annotations.Nullable e.g.a.q.m.b_2<? super Drawable> transition) {
                imageView.setBackground(resource);
            }
        };

        e.g.a.q.h_2 option = new e.g.a.q.h_2()
                .T(2131624186)//占位图
                .h(2131624186);//错误时显示的图片

        e.g.a.b_2.t(ZeroAppliction.getInstance().getContext())
                .y(url)
                .a(option)
                .t0(simpleTarget);
    }

    /**
     * 加载图片
     * @param path      图片的url或path
     * @param imageView 显示图片的控件 */
    public static void loadImageNoAnimation(Context context, String path, final ImageView imageView) {
        e.g.a.q.h_2 option = new e.g.a.q.h_2()
                .T(2131624186)//占位图
                .h(2131624186)//错误时显示的图片
                .i();

        e.g.a.b_2.t(ZeroAppliction.getInstance().getContext())
                .y(path)
                .a(option)
                .w0(imageView);
    }

    /**
     * 加载图片
     * @param path      图片的url或path
     * @param imageView 显示图片的控件 */
    public static void loadImageWithPlaceholder(Context context, String path, final ImageView imageView) {
        e.g.a.q.h_2 option = new e.g.a.q.h_2()
                .T(2131624179)//占位图
                .h(2131624179);//错误时显示的图片

        e.g.a.b_2.t(ZeroAppliction.getInstance().getContext())
                .y(path)
                    .a(option)
                    .w0(imageView);
    }

    public static void loadImageDirect(String path, final ImageView imageView) {
        e.g.a.b_2.t(ZeroAppliction.getInstance().getContext())
                .y(path)
                .w0(imageView);
    }

    public static void loadBlurredImage(Context context,String path,ImageView imageView){
        e.g.a.q.a_2 option = e.g.a.q.h_2.k0(new BlurTransformation(context));
        option.T(2131624186);//占位图
        option.h(2131624186);//错误时显示的图片
        e.g.a.b_2.t(ZeroAppliction.getInstance().getContext())
                .y(path)
                .a(option)
                .w0(imageView);
    }

    public static void loadImageNoCache(Context context,String path, ImageView imageView) {
        e.g.a.q.h_2 option = new e.g.a.q.h_2()
                .T(2131624186)//占位图
                .h(2131624186)//错误时显示的图片
                .c();
        e.g.a.b_2.t(ZeroAppliction.getInstance().getContext())
                .y(path)
                .d0(true)
                .f(e.g.a.m.p.j_2.a)
                .a(option)
                .w0(imageView);
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int width = 400;
        int height = 400;
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        float r = width / 2;

        canvas.drawCircle(0 + r, 0 + r, r, paint);
        paint.reset();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }


}
