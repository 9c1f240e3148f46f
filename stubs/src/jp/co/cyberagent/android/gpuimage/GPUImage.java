// Stand-in for GPUImage for Android (jp.co.cyberagent.android:gpuimage):
// filtering needs OpenGL ES and native libraries, so the filtered bitmap is the image handed in, unchanged.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    private Bitmap image;

    public GPUImage(Context context) { }

    public void setImage(Bitmap bitmap) { image = bitmap; }

    public void setFilter(GPUImageFilter filter) { }

    /**
     * Returns the same Bitmap object that was set, where GPUImage renders into a new one.
     */
    public Bitmap getBitmapWithFilterApplied() { return image; }
}
