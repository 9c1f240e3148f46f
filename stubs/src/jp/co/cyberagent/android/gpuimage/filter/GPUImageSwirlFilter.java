// Stand-in for GPUImage for Android (the "旋涡 swirl" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSwirlFilter extends GPUImageFilter {
}
