// Stand-in for GPUImage for Android (the "晕影 vignette" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageVignetteFilter extends GPUImageFilter {
}
