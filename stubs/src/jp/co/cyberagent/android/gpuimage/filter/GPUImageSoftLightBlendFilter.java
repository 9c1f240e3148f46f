// Stand-in for GPUImage for Android (g.a.a.a.a.d.n in the code, the "柔合 soft light blend" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSoftLightBlendFilter extends GPUImageFilter {
}
