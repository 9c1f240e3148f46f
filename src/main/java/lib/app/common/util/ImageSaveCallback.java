/*
 * Picks the app-specific external pictures directory, falls back to internal file storage when
 * that is unavailable, and calls back only after the stream has closed.
 */
package lib.app.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存: 把 Bitmap 存成 JPEG 文件, 存好后回调文件的 Uri
 */
public class ImageSaveCallback {

    public interface OnSaveListener {
        void onSaved(Uri uri);
    }

    public static void saveImage(Context context, Bitmap bitmap, String name, OnSaveListener listener) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // An existing file with the same name is overwritten.
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error the listener is not called, so the caller gets no signal at all.
            return;
        }
        if (listener != null) {
            listener.onSaved(Uri.fromFile(file));
        }
    }
}
