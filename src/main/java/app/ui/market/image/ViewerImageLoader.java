/*
 * Image loader for the XPopup image viewer that uses Glide both to show a picture and to fetch its
 * cached file.
 */
package app.ui.market.image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class ViewerImageLoader implements com.lxj.xpopup.interfaces.XPopupImageLoader {
    @Override
    public void loadImage(int position, @NonNull Object original, @NonNull ImageView imageView) {
        // Assumes the viewer's source objects are URL strings; any other type throws
        // ClassCastException here.
        String url = (String) original;
        // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so the image is decoded at full
        // size for zooming instead of being scaled to the view.
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().override(Integer.MIN_VALUE))
                .into(imageView);
    }

    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object original) {
        try {
            // submit().get() blocks until the download finishes, and Glide requires this call to
            // run on a background thread. Any failure is printed and returns null.
            return Glide.with(context).downloadOnly().load(original).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
