/*
 * Applies a GPUImage filter chosen by an integer position to bitmaps, and resolves image Uris to
 * file paths. applyFilter and applyFilterAndSave both set the image, then a filter from
 * createFilter, and then read the rendered bitmap from the GPUImage instance the caller passes in.
 * createFilter stores its result in a static field, so the last filter built is shared across
 * calls. applyFilterAndSave first loads the bitmap from the bean's path asynchronously and saves
 * the filtered result as a JPEG named after the current time.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.luck.picture.lib.tools.PictureFileUtils;
import com.rendadex.zero.entity.PicBean;
import com.yalantis.ucrop.util.FileUtils;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.*;
import lib.app.common.util.ImageSaveCallback;

/**
 * 滤镜处理工具
 */
public class FilterUtils {

    
    /**
     * 应用滤镜到Bitmap
     * @param point GPUImage处理器
     * @param bitmap 原始图片
     * @param pos 效果位置
     */
    public static Bitmap applyFilter(GPUImage point,Bitmap bitmap,int pos){
        // Both the image and the filter must be set before getBitmapWithFilterApplied renders.
        point.setImage(bitmap);
        point.setFilter(createFilter(pos));
        return point.getBitmapWithFilterApplied();
    }

    /**
     * Holds the last filter built by createFilter; it is null until the first valid position
     * arrives.
     */
    public static GPUImageFilter filter;

    /**
     * 创建滤镜
     * @param pos 效果位置
     */
    public static GPUImageFilter createFilter(int pos) {
        // Positions 1 to 12 each build a new filter with its default settings, e.g. 4 gives a
        // Gaussian blur. Any other value, including 0, builds nothing and returns whatever the
        // field last held, or null if no valid position has been seen yet.
        switch (pos){
            case 1:
                filter =new GPUImageGrayscaleFilter();
                break;
            case 2:
                filter =new GPUImageBulgeDistortionFilter();
                break;
            case 3:
                filter =new GPUImageSketchFilter();
                break;
            case 4:
                filter =new GPUImageGaussianBlurFilter();
                break;
            case 5:
                filter =new GPUImageGlassSphereFilter();
                break;
            case 6:
                filter =new GPUImageCGAColorspaceFilter();
                break;
            case 7:
                filter =new GPUImageSwirlFilter();
                break;
            case 8:
                filter =new GPUImageSobelEdgeDetectionFilter();
                break;
            case 9:
                filter =new GPUImageSmoothToonFilter();
                break;
            case 10:
                filter =new GPUImageVignetteFilter();
                break;
            case 11:
                filter =new GPUImageEmbossFilter();
                break;
            case 12:
                filter =new GPUImageSoftLightBlendFilter();
                break;
            default:
                break;
        }
        return filter;
    }

    /**
     * 根据URI获取图片的绝对路径
     * @param context 应用程序上下文
     * @param uri 图片的Uri
     */
    @SuppressLint("NewApi")
    public static String getPath(final Context context, final Uri uri) {
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            // MediaProvider
            if (FileUtils.isMediaDocument(uri)) {
                // Document ids have the form "type:id". This branch queries the images table with
                // the part after the colon whatever the type prefix is, e.g. "image:1234" gives
                // _id 1234.
                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{
                        docId.split(":")[1]
                };
                return PictureFileUtils.getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            }
            // DownloadsProvider
            else if (PictureFileUtils.isDownloadsDocument(uri)) {
                // The downloads document id is parsed as a long and appended to the public
                // downloads Uri, and a non-numeric id throws NumberFormatException. Document Uris
                // from any other provider fall through and return null.
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                return PictureFileUtils.getDataColumn(context, contentUri, null, null);
            }
        }
        // MediaStore (and general)
        else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Other content Uris are resolved through their own data column. File Uris return
            // their path, and any other scheme returns null.
            return PictureFileUtils.getDataColumn(context, uri, null, null);
        }
        // File
        else if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public static void applyFilterAndSave(Context context, GPUImage point, final PicBean picBean, ImageSaveCallback.OnSaveListener callback) {
        // Saving happens only after Glide delivers the bitmap. A failed load never calls
        // onBitmapReady, so nothing is saved and callback is never invoked.
        GlideImageLoader.loadBitmapCallback(context, picBean.path, new GlideImageLoader.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                point.setImage(bitmap);
                point.setFilter(createFilter(picBean.filter));
                // The file name is the current time in milliseconds plus ".jpg", so two saves in
                // the same millisecond get the same name.
                ImageSaveCallback.saveImage(context, point.getBitmapWithFilterApplied(), System.currentTimeMillis()+".jpg", callback);
            }
        });
    }
}
