// Stand-in for GPUImage for Android (the "黑白 grayscale" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
