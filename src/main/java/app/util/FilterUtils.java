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
    public static Bitmap applyFilter(g.a.a.a.a.a_2 point,Bitmap bitmap,int pos){
        point.s(bitmap);
        point.p(createFilter(pos));
        return point.j();
    }

    public static g.a.a.a.a.d.f_2 filter;

    /**
     * 创建滤镜
     * @param pos 效果位置
     */
    public static g.a.a.a.a.d.f_2 createFilter(int pos) {
        switch (pos){
            case 1:
                filter =new g.a.a.a.a.d.j_2();
                break;
            case 2:
                filter =new g.a.a.a.a.d.c_2();
                break;
            case 3:
                filter =new g.a.a.a.a.d.k();
                break;
            case 4:
                filter =new g.a.a.a.a.d.h_2();
                break;
            case 5:
                filter =new g.a.a.a.a.d.i_2();
                break;
            case 6:
                filter =new g.a.a.a.a.d.d_2();
                break;
            case 7:
                filter =new g.a.a.a.a.d.o();
                break;
            case 8:
                filter =new g.a.a.a.a.d.m();
                break;
            case 9:
                filter =new g.a.a.a.a.d.l();
                break;
            case 10:
                filter =new g.a.a.a.a.d.t();
                break;
            case 11:
                filter =new g.a.a.a.a.d.e_2();
                break;
            case 12:
                filter =new g.a.a.a.a.d.n();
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
                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{
                        docId.split(":")[1]
                };
                return PictureFileUtils.getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            }
            // DownloadsProvider
            else if (PictureFileUtils.isDownloadsDocument(uri)) {
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                return PictureFileUtils.getDataColumn(context, contentUri, null, null);
            }
        }
        // MediaStore (and general)
        else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return PictureFileUtils.getDataColumn(context, uri, null, null);
        }
        // File
        else if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public static void applyFilterAndSave(Context context, g.a.a.a.a.a_2 point, final PicBean picBean, ImageSaver.SaveCallback callback) {
        GlideImageLoader.loadBitmapCallback(context, picBean.path, new GlideImageLoader.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                point.s(bitmap);
                point.p(createFilter(picBean.filter));
                ImageSaver.saveImage(context, point.j(), System.currentTimeMillis()+".jpg", callback);
            }
        });
    }
}
