// Stand-in for GPUImage for Android (g.a.a.a.a.d.t in the code, the "晕影 vignette" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageVignetteFilter extends GPUImageFilter {
}
