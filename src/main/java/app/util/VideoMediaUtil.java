/*
 * Saves a video into the shared Movies collection in two steps. insertVideoUri creates a
 * MediaStore entry and returns its content Uri, then copyFileToUri streams a local file into it. A
 * null Uri from the first step is accepted by the second and reported as false, so callers can
 * chain the two calls directly.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 视频存入系统相册（Android 10 起经 MediaStore）
 */
public class VideoMediaUtil {

    /** 在相册的 Movies 目录登记一条视频，返回写入用的 Uri */
    public static Uri insertVideoUri(Context context, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // RELATIVE_PATH is a column added in Android 10; it places the entry under Movies in
        // shared storage.
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** 把下载好的文件写进 Uri */
    public static boolean copyFileToUri(Context context, String filePath, Uri uri) {
        if (uri == null) {
            return false;
        }
        // Both streams close automatically, and a missing file or a failed read or write lands in
        // the catch and returns false.
        try (InputStream in = new FileInputStream(filePath);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
