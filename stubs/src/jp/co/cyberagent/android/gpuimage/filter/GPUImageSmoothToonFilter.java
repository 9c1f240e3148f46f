// Stand-in for GPUImage for Android (the "卡通 smooth toon" effect): changes nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSmoothToonFilter extends GPUImageFilter {
}
