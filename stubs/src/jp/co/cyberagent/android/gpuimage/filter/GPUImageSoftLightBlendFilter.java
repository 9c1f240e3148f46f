// Stand-in for GPUImage for Android (the "柔合 soft light blend" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSoftLightBlendFilter extends GPUImageFilter {
}
