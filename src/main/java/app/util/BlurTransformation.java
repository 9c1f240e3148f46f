/*
 * Glide bitmap transformation that center-crops a bitmap to the requested size and then blurs it
 * with RenderScript's intrinsic blur at half that size. transform runs the inherited crop and
 * passes the result to blur, which needs the context stored at construction to create a
 * RenderScript instance. All instances are equal and share one cache key built from the class
 * name, so Glide treats every one of them as the same transformation.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class BlurTransformation extends com.bumptech.glide.load.resource.bitmap.CenterCrop {

    public Context context;

    public BlurTransformation(Context context) {
        super();
        this.context = context;
    }

    /**
     * 先进行一次简单裁剪，然后再模糊化
     */
    @Override
    public Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The cropped bitmap is then blurred with radius 10 at half the requested size, e.g. a
        // 400x300 request yields a 200x150 result.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        //应用模糊滤镜
        return blur(context, bitmap, 10.0F, (int) (outWidth * 0.5), (int) (outHeight * 0.5));
    }

    /**
     * 模糊图片
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blur(Context context, Bitmap image, float radius, int outWidth, int outHeight) {
        // The downscale is done without filtering. outBitmap is created from the scaled bitmap and
        // serves as the destination the blurred pixels are copied back into.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(image, outWidth, outHeight, false);
        Bitmap outBitmap = Bitmap.createBitmap(scaledBitmap);
        RenderScript rs = RenderScript.create(context);
        // The blur works on four 8-bit channels per pixel; the input allocation wraps the scaled
        // bitmap and the output allocation wraps its copy.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation allIn = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);
        // The radius is only set on API 17 and above; the intrinsic blur accepts radii up to 25.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //设置模糊半径，值越大，越模糊
            blurScript.setRadius(radius);
        }
        blurScript.setInput(allIn);
        // forEach writes the blurred pixels into allOut, and copyTo moves them into outBitmap,
        // which is returned; scaledBitmap remains the unblurred input.
        blurScript.forEach(allOut);
        allOut.copyTo(outBitmap);
        return outBitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key holds only the class name because radius and scale are fixed; if either changes,
        // the key must change too, or Glide will reuse old cached blurs.
        messageDigest.update(BlurTransformation.class.getName().getBytes(com.bumptech.glide.load.Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // equals and hashCode match the disk key, so any two instances count as the same
        // transformation whatever their context.
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return BlurTransformation.class.getName().hashCode();
    }
}
